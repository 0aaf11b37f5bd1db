package atg.search.routing.command.indexing;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;
import atg.search.routing.utils.Language;

/**
 * Java representation of &lt;StopWordLoad&gt; request tag
 * <p>
 * <b>Note:</b>Use the following method to instantiate the Java
 * representation.
 * <ul>
 * <li>{@link atg.search.routing.configuration.XRPInstanceFactory}</li>
 * </ul>
 */
public class StopWordLoad extends IndexingRequestWithFileContent {

  /** Class version string */
	public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/StopWordLoad.java#3 $$Change: 1174377 $";

  /**
   * Language of the stop words contained in the stop word config file
   */
  private Language mLanguage;

  /**
   * xml strings
   */
  private static final String FILE_PATH = "FilePath";
  /**
   * Language is required and comes after the file elements, so the body order is FilePath,
   * FileContent, Language.
   */
  private static final String LANGUAGE = "Language";

  /**
   * {@inheritDoc}
   */
  public IndexingType getIndexingType() {
    // Stop words load before indexing, unlike the rank and refine configs, which run after it.
    return IndexingType.PRE;
  }

  /**
   * {@inheritDoc}
   */
  public IndexingLayer getIndexingLayer() {
    return IndexingLayer.LOGICAL;
  }

  public RequestTagType getRequestEnum() {
    return RequestTagType.STOP_WORD_LOAD;
  }

  /**
   * Response to a &lt;StopWordLoad&gt; request
   */
  public static class Response extends IndexingResponse {
  	/** Class version string */
		public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/StopWordLoad.java#3 $$Change: 1174377 $";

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

    // Either a path or inline content must be given before anything is written; with neither, the
    // request is rejected.
    if((getFileContent() == null) && (getFilePath() == null)) {
      throw new IncompleteCommandException(getRequestTag(),
          "Missing one of FileContent or FilePath");
    }

    appendOptionalElem(pCommand, FILE_PATH, getFilePath());

    if(getFileContent() != null) {
      pCommand.append("<FileContent>").append(getFileContent())
          .append("</FileContent>");
    }

    // Appended as a required element; a null language is expected to fail here after the file
    // elements are already in the builder.
    appendRequiredElem(pCommand, LANGUAGE, getLanguage());
  }

  /**
   * Method that returns the value for language
   * 
   * @return Language
   */
  public Language getLanguage() {
    return mLanguage;
  }

  /**
   * Method that sets the value for language
   * 
   * @param pLanguage
   *            the language of the stop words
   */
  public void setLanguage(Language pLanguage) {
    mLanguage = pLanguage;
  }

}
