package atg.search.routing.command.indexing;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;

/**
 * Java representation of the XRP &lt;TopicAssigner&gt; command
 * <p>
 * <b>Note:</b>Use the following method to instantiate the Java
 * representation.
 * <ul>
 * <li>{@link atg.search.routing.configuration.XRPInstanceFactory}</li>
 * </ul>
 */

public class TopicAssigner extends IndexingRequest implements Optionable {
  /** Class version string */
	public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/TopicAssigner.java#3 $$Change: 1174377 $";

  /**
   * Options for all indexing requests
   */
  private Options mOptions;

  /**
   * causes XRP to clear all document topic assignments before assigning new
   * ones
   */
  private Boolean mClear;

  /**
   * URL of document the assigned topics are to be appended
   */
  private String mURL;

  /**
   * Contains the new values of all the topic assignments for the document
   * with href of URL.
   */
  private String mHdoc;

  /**
   * xml related constants
   */
  private static final String OPTIONS = "Options";
  /**
   * Element names sent in the body, in the order getBodyXML writes them: Options, Clear, URL,
   * Hdoc.
   */
  private static final String CLEAR = "Clear";
  private static final String URL = "URL";
  private static final String HDOC = "Hdoc";

  /**
   * {@inheritDoc}
   */
  public IndexingLayer getIndexingLayer() {
    return IndexingLayer.LOGICAL;
  }

  /**
   * {@inheritDoc}
   */
  public IndexingType getIndexingType() {
    // Topic assignment runs after indexing, like the config loads.
    return IndexingType.POST;
  }

  /**
   * {@inheritDoc}
   */
  public RequestTagType getRequestEnum() {
    return RequestTagType.TOPIC_ASSIGNER;
  }

  /**
   * Response to a &lt;TopicAssigner&gt; request
   */
  public static class Response extends IndexingResponse {
  	/** Class version string */
		public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/TopicAssigner.java#3 $$Change: 1174377 $";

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

    // Every element is optional here, so an instance with nothing set produces an empty body and
    // no exception.
    appendOptionalElem(pCommand, OPTIONS, getOptions());
    // Clear is a Boolean object; null omits the element, and only a non-null value is sent.
    appendOptionalElem(pCommand, CLEAR, getClear());
    appendOptionalElem(pCommand, URL, getURL());
    // Hdoc is passed through appendOptionalElem like the other fields; whether it is escaped
    // depends on that helper.
    appendOptionalElem(pCommand, HDOC, getHdoc());
  }

  
  /**
   * Methods that sets the value for &lt;Clear&gt;. Causes XRP to clear all
   * document topic assignments before assigning new ones.
   * 
   * @param pClear
   *            To clear or not to clear
   */
  public void setClear(Boolean pClear) {
    mClear = pClear;
  }

  /**
   * {@inheritDoc}
   */
  public void setOptions(Options pOptions) {
    mOptions = pOptions;
  }

  /**
   * Method that sets the value for &lt;URL&gt;. The URL of document the
   * assigned topics are to be appended
   * 
   * @param pURL
   *            Document URL
   */
  public void setURL(String pURL) {
    mURL = pURL;
  }

  /**
   * Method that sets the value for &lt;Hdoc&gt;. Contains the new values of
   * all the topic assignments for the document with href of URL.
   * 
   * @param pHdoc
   *            Hdoc string
   */
  public void setHdoc(String pHdoc) {
    mHdoc = pHdoc;
  }

  
  /**
   * {@inheritDoc}
   */
  public Options getOptions() {
    return mOptions;
  }

  /**
   * Method that returns the value for &lt;Clear&gt;
   * 
   * @return Whether to Clear document assignments
   */
  public Boolean getClear() {
    return mClear;
  }

  /**
   * Method that returns the value for &lt;URL&gt;
   * 
   * @return the URL of the document the assigned topics are to be appended
   */
  public String getURL() {
    return mURL;
  }

  /**
   * Method that returns the value for &lt;Hdoc&gt;
   * 
   * @return the Hdoc string
   */
  public String getHdoc() {
    return mHdoc;
  }

}
