package atg.search.routing.command.indexing;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;

/**
 * Java representation of the XRP &lt;TopicLearnDirectories&gt; command
 * <p>
 * <b>Note:</b>Use the following method to instantiate the Java
 * representation.
 * <ul>
 * <li>{@link atg.search.routing.configuration.XRPInstanceFactory}</li>
 * </ul>
 */

public class TopicLearnDirectories extends IndexingRequest implements Optionable {
  /** Class version string */
	public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/TopicLearnDirectories.java#3 $$Change: 1174377 $";
  
	/**
   * Options for all indexing requests
   */
  private Options mOptions;

  /**
   * Root directory as it appears on the Search server machine of the files
   * to be crawled
   */
  private String mRootDir;

  /**
   * base URL of the top level of the search space
   */
  private String mBaseURL;

  /**
   * maxDepth parameter of XRP
   */
  private Integer mMaxDepth;

  /**
   * minSize of XRP
   */
  private Integer mMinSize;

  /**
   * Xml strings
   */
  private final static String OPTIONS = "Options";
  /**
   * Element names are lowercase camel case and sent exactly as spelled.
   */
  private final static String ROOT_DIR = "rootDir";
  private final static String BASE_URL = "baseURL";
  private final static String MAX_DEPTH = "maxDepth";
  private final static String MIN_SIZE = "minSize";

  /**
   * {@inheritDoc}
   */
  public IndexingLayer getIndexingLayer() {
    return IndexingLayer.PHYSICAL;
  }

  /**
   * {@inheritDoc}
   */
  public IndexingType getIndexingType() {
    return IndexingType.CONTENT;
  }

  /**
   * {@inheritDoc}
   */
  public String getStringForHash() {
    // The hash key is the root directory alone, so two requests that differ only in baseURL or
    // depth get the same key; a null rootDir gives a null key.
    return getRootDir();
  }

  /**
   * Method that sets the value for &lt;Options&gt; . Options for indexing
   * requests. This parameter is mandatory.
   * 
   * @param pOptions
   *            the options for all indexing requests
   */
  public void setOptions(Options pOptions) {
    mOptions = pOptions;
  }

  /**
   * Method that sets the value for &lt;rootDir&gt; . Root directory as it
   * appears on the Search server machine of the files to be crawled.
   * 
   * @param pRootDir
   *            root directory
   */
  public void setRootDir(String pRootDir) {
    mRootDir = pRootDir;
  }

  /**
   * Method that sets the value for &lt;baseURL&gt; . Base URL of the top
   * level of the search space
   * 
   * @param pBaseURL
   *            base URL
   */
  public void setBaseURL(String pBaseURL) {
    mBaseURL = pBaseURL;
  }

  /**
   * Method that represents the value for &lt;maxDepth&gt; . Max directory
   * depth.
   * 
   * @param pMaxDepth
   *            depth parameter of the XRP
   */
  public void setMaxDepth(Integer pMaxDepth) {
    mMaxDepth = pMaxDepth;
  }

  /**
   * Method that sets the value for &lt;minSize&gt;
   * 
   * @param pMinSize
   *            minSize parameter of XRP
   */
  public void setMinSize(Integer pMinSize) {
    mMinSize = pMinSize;
  }

  /**
   * {@inheritDoc}
   */
  public RequestTagType getRequestEnum() {
    return RequestTagType.TOPIC_LEARN_DIRECTORIES;
  }

  /**
   * Response to a &lt;TopicLearnDirectories&gt; request
   */
  public static class Response extends IndexingResponse {
  	/** Class version string */
		public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/TopicLearnDirectories.java#3 $$Change: 1174377 $";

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

    // Options, rootDir and baseURL are required and written in this order; the first null one
    // stops the build.
    appendRequiredElem(pCommand, OPTIONS, getOptions());

    appendRequiredElem(pCommand, ROOT_DIR, getRootDir());

    appendRequiredElem(pCommand, BASE_URL, getBaseURL());

    // Depth and size limits are optional and are left out when null.
    appendOptionalElem(pCommand, MAX_DEPTH, getMaxDepth());

    appendOptionalElem(pCommand, MIN_SIZE, getMinSize());
  }

  /**
   * {@inheritDoc}
   */
  public Options getOptions() {
    return mOptions;
  }

  /**
   * Method that returns a value for &lt;rootDir&gt;
   * 
   * @return root directory
   */
  public String getRootDir() {
    return mRootDir;
  }

  /**
   * Method that returns a value for &lt;baseURL&gt;
   * 
   * @return a base URL
   */
  public String getBaseURL() {
    return mBaseURL;
  }

  /**
   * Method that returns a value for &lt;maxDepth&gt;
   * 
   * @return max Depth parameter of XRP
   */
  public Integer getMaxDepth() {
    return mMaxDepth;
  }

  /**
   * Method that returns a value for &lt;minSize&gt;
   * 
   * @return min Size parameter of XRP
   */
  public Integer getMinSize() {
    return mMinSize;
  }

}
