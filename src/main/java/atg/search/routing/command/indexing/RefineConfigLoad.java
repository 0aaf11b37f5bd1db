package atg.search.routing.command.indexing;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;

/**
 * Java representation of the XRP &lt;RefineConfigLoad&gt; command
 * <p>
 * <b>Note:</b>Use the following method to instantiate the Java
 * representation.
 * <ul>
 * <li>{@link atg.search.routing.configuration.XRPInstanceFactory}</li>
 * </ul>
 */

public class RefineConfigLoad extends IndexingRequestWithFileContent {
  /** Class version string */
	public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/RefineConfigLoad.java#3 $$Change: 1174377 $";

  /**
   * Tells XRP to delete the XRP refine config file.
   */
  private String mDelete;

  /**
   * xml constants
   */
  private static final String DELETE = "Delete";
  /**
   * Same element names as the rank config command, but here there is no Options element.
   */
  private static final String FILE_PATH = "FilePath";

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
   * XRP refine config file.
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
  public RequestTagType getRequestEnum() {
    return RequestTagType.REFINE_CONFIG_LOAD;
  }

  /**
   * Response to a &lt;RefineConfigLoad&gt; request
   */
  public static class Response extends IndexingResponse {
  	/** Class version string */
		public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/RefineConfigLoad.java#3 $$Change: 1174377 $";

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

    // Unlike RankConfigLoad, Delete is written first, before the content check, so element order
    // in the body differs between the two commands.
    appendOptionalElem(pCommand, DELETE, getDelete());
    
    // The content check happens after Delete is already appended, so a failure here leaves a
    // partial body in the builder.
    if((getFileContent() == null) && (getFilePath() == null)) {
      throw new IncompleteCommandException(getRequestTag(),
          "Missing one of FileContent or FilePath");
    }
    
    appendOptionalElem(pCommand, FILE_PATH, getFilePath());

    if(getFileContent() != null) {
      // Raw append: the file content is not escaped, so it must already be valid inside the XML
      // body.
      pCommand.append("<FileContent>").append(getFileContent())
          .append("</FileContent>");
    }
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
