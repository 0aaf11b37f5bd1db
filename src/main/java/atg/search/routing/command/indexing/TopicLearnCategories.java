package atg.search.routing.command.indexing;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;

/**
 * Java representation of the XRP &lt;TopicLearnCategories&gt; command
 * <p>
 * <b>Note:</b>Use the following method to instantiate the Java
 * representation.
 * <ul>
 * <li>{@link atg.search.routing.configuration.XRPInstanceFactory}</li>
 * </ul>
 */

public class TopicLearnCategories extends IndexingRequestWithFileContent
    implements Optionable {
  /** Class version string */
	public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/TopicLearnCategories.java#3 $$Change: 1174377 $";
  

  /**
   * Options for all indexing requests
   */
  private Options mOptions;

  /**
   * Which method to use
   */
  private Method mMethod;

  /**
   * Tells XRP the threshold of presence of a keyword with a sub category to
   * include it in the category.
   */
  private Float mThreshold;

  /**
   * minOcc parameter of XRP
   */
  private Integer mMinOcc;

  /**
   * minCoOcc parameter of XRP
   */
  private Integer mMinCoOcc;

  /**
   * max parameter of XRP
   */
  private Integer mMax;

  /**
   * maxTotal parameter of XRP
   */
  private Integer mMaxTotal;

  /**
   * sampleSize parameter of XRP
   */
  private Integer mSampleSize;

  /**
   * bSortByScore parameter of XRP
   */
  private Boolean mSortByScore;

  /**
   * Xml strings
   */
  private final static String OPTIONS = "Options";
  /**
   * Element names; the lowercase ones (threshold, minOcc and the rest) are sent exactly as spelled
   * and must keep that case.
   */
  private final static String FILE_PATH = "FilePath";
  private final static String METHOD = "Method";
  private final static String THRESHOLD = "threshold";
  private final static String MIN_OCC = "minOcc";
  private final static String MIN_CO_OCC = "minCoOcc";
  private final static String MAX = "max";
  private final static String MAX_TOTAL = "maxTotal";
  private final static String SAMPLE_SIZE = "sampleSize";
  private final static String B_SORT_BY_SCORE = "bSortByScore";

  

  /**
   * {@inheritDoc}
   */
  public IndexingLayer getIndexingLayer() {
    // This and TopicLearnDirectories are the physical-layer content requests shown here; the
    // others are logical.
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
    // The hash key prefers FilePath and falls back to FileContent; if both are null, the result is
    // null.
    return (getFilePath() == null) ? getFileContent() : getFilePath();
  }

  /**
   * Method that sets the value for &lt;Options&gt; . Options for indexing
   * requests. This parameter is mandatory.
   * 
   * @param pOptions
   *            Options to use
   */
  public void setOptions(Options pOptions) {
    mOptions = pOptions;
  }

  /**
   * Method that sets the value for &lt;Method&gt;. Tells XRP which method to
   * use
   * 
   * @param pM
   *            Method to use
   */
  public void setMethod(Method pM) {
    mMethod = pM;
  }

  /**
   * Method that sets the value for &lt;threshold&gt; . Tells XRP the
   * threshold of presence of a keyword with a sub category to include it in
   * the category.
   * 
   * @param pThreshold
   *            threshold value
   */
  public void setThreshold(Float pThreshold) {
    mThreshold = pThreshold;
  }

  /**
   * Method that sets the value for &lt;minOcc&gt;
   * 
   * @param pMinOcc
   *            minOcc parameter of XRP
   */
  public void setMinOcc(Integer pMinOcc) {
    mMinOcc = pMinOcc;
  }

  /**
   * Method that sets the value for &lt;minCoOcc&gt;
   * 
   * @param pMinCoOcc
   *            minCoOcc parameter of XRP
   */
  public void setMinCoOcc(Integer pMinCoOcc) {
    mMinCoOcc = pMinCoOcc;
  }

  /**
   * Method that sets the value for &lt;max&gt;
   * 
   * @param pMax
   *            max parameter of xrp
   */
  public void setMax(Integer pMax) {
    mMax = pMax;
  }

  /**
   * Method that sets the value for &lt;maxTotal&gt;
   * 
   * @param pMaxTotal
   *            max Total parameter of XRP
   */
  public void setMaxTotal(Integer pMaxTotal) {
    mMaxTotal = pMaxTotal;
  }

  /**
   * Method that sets the value for &lt;sampleSize&gt;
   * 
   * @param pSampleSize
   *            sampleSize parameter of XRP
   */
  public void setSampleSize(Integer pSampleSize) {
    mSampleSize = pSampleSize;
  }

  /**
   * Method that sets the value for &lt;bSortByScore&gt;
   * 
   * @param pSortByScore
   *            bSortByScore value of XRP
   */
  public void setSortByScore(Boolean pSortByScore) {
    mSortByScore = pSortByScore;
  }

  /**
   * Method that returns the value for &lt;Threshold&gt;
   * 
   * @return to use as threshold
   */
  public Float getThreshold() {
    return mThreshold;
  }

  /**
   * Method that returns the value for &lt;minOcc&gt;
   * 
   * @return to use as minOcc
   */
  public Integer getMinOcc() {
    return mMinOcc;
  }

  /**
   * Method that returns value for MinCoOcc
   * 
   * @return use as minCoOcc
   */
  public Integer getMinCoOcc() {
    return mMinCoOcc;
  }

  /**
   * Method that returns value for max
   * 
   * @return use as max
   */
  public Integer getMax() {
    return mMax;
  }

  /**
   * Method that returns value for maxTotal
   * 
   * @return use as maxTotal
   */
  public Integer getMaxTotal() {
    return mMaxTotal;
  }

  /**
   * Method that returns value for sampleSize
   * 
   * @return parameter for sampleSize
   */
  public Integer getSampleSize() {
    return mSampleSize;
  }

  /**
   * Method that returns value for SortByScore
   * 
   * @return parameter for sortByScore
   */
  public Boolean getSortByScore() {
    return mSortByScore;
  }

  /**
   * Enum of supported methods for identifying categories.
   */
  public static class Method extends atg.core.util.Enum {
  	/** Class version string */
		public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/TopicLearnCategories.java#3 $$Change: 1174377 $";

    /**
     * Constructor
     */
    private Method(String pName, int pOrdinal) {
      super(pName, pOrdinal);
    }

    /**
     * Codes 0 to 2 are the ordinals; the name string is what gets written into the Method element.
     */
    public final static Method MI = new Method("mi", 0);

    public final static Method EM = new Method("em", 1);

    public final static Method LL = new Method("ll", 2);

  }

  /**
   * {@inheritDoc}
   */
  public RequestTagType getRequestEnum() {
    return RequestTagType.TOPIC_LEARN_CATEGORIES;
  }

  /**
   * Response to a &lt;TopicLearnCategories&gt; request
   */
  public static class Response extends IndexingResponse {
  	/** Class version string */
		public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/TopicLearnCategories.java#3 $$Change: 1174377 $";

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
    // Options is required, but unlike the other file-content commands there is no check that
    // FilePath or FileContent is set, so a body with neither is accepted.
    appendRequiredElem(pCommand, OPTIONS, getOptions());

    appendOptionalElem(pCommand, FILE_PATH, getFilePath());

    if(getFileContent() != null) {
      // FileContent is appended raw, with no escaping.
      pCommand.append("<FileContent>").append(getFileContent())
          .append("</FileContent>");
    }

    // All tuning parameters are optional and are written only when non-null, always in this fixed
    // order after the file elements.
    appendOptionalElem(pCommand, METHOD, getMethod());
  
    // Threshold is a Float, so it is written in Java's float string form, for example 0.5 becomes
    // "0.5".
    appendOptionalElem(pCommand, THRESHOLD, getThreshold());
    
    appendOptionalElem(pCommand, MIN_OCC, getMinOcc());
    
    appendOptionalElem(pCommand, MIN_CO_OCC, getMinCoOcc());
    
    appendOptionalElem(pCommand, MAX, getMax());
    
    appendOptionalElem(pCommand, MAX_TOTAL, getMaxTotal());
    
    appendOptionalElem(pCommand, SAMPLE_SIZE, getSampleSize());
    
    appendOptionalElem(pCommand, B_SORT_BY_SCORE, getSortByScore());
  }

  /**
   * {@inheritDoc}
   */
  public Options getOptions() {
    return mOptions;
  }

  /**
   * Method that gets the value for method
   * 
   * @return Which method to use
   */
  public Method getMethod() {
    return mMethod;
  }

}
