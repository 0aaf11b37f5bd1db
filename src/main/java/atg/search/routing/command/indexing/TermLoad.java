package atg.search.routing.command.indexing;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;

/**
 * Java representation of the XRP &lt;TermLoad&gt; command
 * <p>
 * <b>Note:</b>Use the following method to instantiate the Java
 * representation.
 * <ul>
 * <li>{@link atg.search.routing.configuration.XRPInstanceFactory}</li>
 * </ul>
 */
public class TermLoad extends IndexingRequestWithFileContent implements Optionable {
  /** Class version string */
	public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/TermLoad.java#3 $$Change: 1174377 $";

  /**
   * Options for all indexing requests
   */
private Options mOptions;

/** xml constants */
  private static final String OPTIONS = "Options";
  /**
   * Options is required for this command, unlike StopWordLoad, which takes Language instead.
   */
  private static final String FILE_PATH = "FilePath";

  /**
   * {@inheritDoc}
   */
  public IndexingType getIndexingType() {
    // Terms load before indexing, matching StopWordLoad.
    return IndexingType.PRE;
  }

  /**
   * {@inheritDoc}
   */
  public IndexingLayer getIndexingLayer() {
    return IndexingLayer.LOGICAL;
  }

  /**
   * {@inheritDoc}
   */
  public RequestTagType getRequestEnum() {
    return RequestTagType.TERM_LOAD;
  }

  /**
   * Response to a &lt;TermLoad&gt; request
   */
  public static class Response extends IndexingResponse {
    /** Class version string */
		public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/TermLoad.java#3 $$Change: 1174377 $";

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

    // Options is checked first, so a missing Options fails before the file-source check.
    appendRequiredElem(pCommand, OPTIONS, getOptions());

    // Either FilePath or FileContent must be present; both may be sent.
    if((getFileContent() == null) && (getFilePath() == null)) {
      throw new IncompleteCommandException(getRequestTag(),
          "Missing one of FileContent or FilePath");
    }
    
    appendOptionalElem(pCommand, FILE_PATH, getFilePath());

    if(getFileContent() != null) {
      // Content is appended unescaped and must already be valid within the XML body.
      pCommand.append("<FileContent>").append(getFileContent())
          .append("</FileContent>");
    }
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
  public Options getOptions() {
    return mOptions;
  }
}
