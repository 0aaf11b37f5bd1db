package atg.search.routing.command.indexing;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;

/**
 * Java representation of the XRP &lt;RankConfigLoad&gt; command
 * <p>
 * <b>Note:</b>Use the following method to instantiate the Java
 * representation.
 * <ul>
 * <li>{@link atg.search.routing.configuration.XRPInstanceFactory}</li>
 * </ul>
 */
public class RankConfigLoad extends IndexingRequestWithFileContent implements
        Optionable {
  /** Class version string */
	public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/RankConfigLoad.java#3 $$Change: 1174377 $";

  /**
   * Tells XRP to delete the XRP rank config file.
   */
  private String mDelete;

	/** options to go with this instance */
	private Options mOptions;

  /**
   * xml related constants
   */
  private static final String OPTIONS = "Options";
  /**
   * Element names written into the request body; each call in getBodyXML pairs one of these with
   * its getter, so renaming a constant changes the XML tag sent.
   */
  private static final String FILE_PATH = "FilePath";
  private static final String DELETE = "Delete";

  /**
   * {@inheritDoc}
   */
  public IndexingType getIndexingType() {
    return IndexingType.POST;
  }

  /**
   * {@inheritDoc}
   */
  public IndexingLayer getIndexingLayer() {
    return IndexingLayer.LOGICAL;
  }

  /**
   * Method that sets the value for &lt;Delete&gt; . Tells XRP to delete the
   * XRP rank config file.
   * 
   * @param pDelete
   *            Delete parameter of XRP
   */
  public void setDelete(String pDelete) {
    mDelete = pDelete;
  }

  /**
   * {@inheritDoc}
   */
  public Options getOptions() {
    return mOptions;
  }

  /**
   * {@inheritDoc}
   */
  public void setOptions(Options pOptions) {
    mOptions = pOptions;
  }

  /**
   * {@inheritDoc}
   */
  public RequestTagType getRequestEnum() {
    return RequestTagType.RANK_CONFIG_LOAD;
  }

  /**
   * Response to a &lt;RankConfigLoad&gt; request
   */
  public static class Response extends IndexingResponse {
  	/** Class version string */
		public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/RankConfigLoad.java#3 $$Change: 1174377 $";

    /**
     * Constructor
     * 
     * @param pResponse
     *            search engine response
     */
    public Response(SearchEngineResponse pResponse) {
      super(pResponse);
    }

  }

  /**
   * {@inheritDoc}
   */
  public IndexingResponse processResponse(SearchEngineResponse pResponse)
      throws RoutingCommandException {
    return new Response(pResponse);
  }

  /**
   * {@inheritDoc}
   */
  protected void getBodyXML(StringBuilder pCommand)
      throws IncompleteCommandException {
    appendRequiredElem(pCommand, OPTIONS, getOptions());

    // At least one source for the rank config must be present; the check runs after Options is
    // appended, so a missing Options element fails before this check is reached.
    if((getFileContent() == null) && (getFilePath() == null)) {
      throw new IncompleteCommandException(getRequestTag(),
          "Missing one of FileContent or FilePath");
    }

    // FilePath and FileContent may both be sent; nothing here makes them exclusive, and FilePath
    // is always written before FileContent.
    appendOptionalElem(pCommand, FILE_PATH, getFilePath());

    if(getFileContent() != null) {
      // FileContent is appended raw, with no escaping, so the content must already be well-formed
      // for embedding in the request body.
      pCommand.append("<FileContent>").append(getFileContent())
          .append("</FileContent>");
    }

    // Delete is written last and only when set; a null Delete leaves the element out entirely.
    appendOptionalElem(pCommand, DELETE, getDelete());
  }

  /**
   * Method that returns the value for &lt;Delete&gt;
   * 
   * @return the Delete value
   */
  public String getDelete() {
    return mDelete;
  }

}
