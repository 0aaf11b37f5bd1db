package atg.search.routing.command.indexing;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;

/**
 * This class builds a learn rules request to be submitted to the indexing engine
 */
public class TopicLearnRules extends IndexingRequestWithFileContent implements Optionable {
  /**
   * File version
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/TopicLearnRules.java#3 $$Change: 1174377 $";

  /* (non-Javadoc)
   * @see atg.search.routing.command.indexing.IndexingRequest#getStringForHash()
   */
  @Override
  public String getStringForHash() {
    // Hashes on the file path when one is set and otherwise on the inline file content, so two
    // inline requests hash alike only when their whole contents match; with neither set the hash
    // string is null.
    return getFilePath() == null ? getFileContent()
                                : getFilePath();
  }

  /* (non-Javadoc)
   * @see atg.search.routing.command.indexing.IndexingRequest#getIndexingLayer()
   */
  @Override
  public IndexingLayer getIndexingLayer() {
    return IndexingLayer.PHYSICAL;
  }

  /* (non-Javadoc)
   * @see atg.search.routing.command.indexing.IndexingRequest#getIndexingType()
   */
  @Override
  public IndexingType getIndexingType() {
    return IndexingType.CONTENT;
  }

  /**
   * Method setCombos.  The value to set the bCombos node to in the learn rule request
   * @param combos The value to set the bCombos node in the learn rule request
   */
  public void setCombos(Boolean combos) {
    mCombos = combos;
  }

  /**
   * Method setMinSet.  The value to set the minSet node in the learn rule request
   * @param minSet The value to set the minSet node in the learn rule request
   */
  public void setMinSet(Integer minSet) {
    mMinSet = minSet;
  }

  /* (non-Javadoc)
   * @see atg.search.routing.command.indexing.Optionable#setOptions(atg.search.routing.command.indexing.Options)
   */
  @Override
  public void setOptions(Options options) {
    mOptions = options;
  }

  /**
   * Method setMethod.  The value to set the method node in the learn rule request
   * @param method The value to set the node method in the learn rule request
   */
  public void setMethod(Method method) {
    mMethod = method;
  }

  /**
   * Method setThreshold.Threshold, a floating point value to set
   * @param threshold The value for the threshold node in the learn rule request
   */
  public void setThreshold(Float threshold) {
    mThreshold = threshold;
  }

  /**
   * Method setMinOcc.  Specify a minimum number of occurrences to set
   * @param minOcc The minOcc value to set
   */
  public void setMinOcc(Integer minOcc) {
    mMinOcc = minOcc;
  }

  /**
   * Method setMinCoOcc.Specify a minimum number of co-occurrences to set
   * @param minCoOcc The minimum number of co-occurrences to set
   */
  public void setMinCoOcc(Integer minCoOcc) {
    mMinCoOcc = minCoOcc;
  }

  /**
   * Method setMax.Specify the maximum number of key phrases.  The maximum number of key phrases to set
   * @param max The maximum number of key phrases to set
   */
  public void setMax(Integer max) {
    mMax = max;
  }

  /**
   * Method setMaxTotal.  Specify the maximum total number of key phrases to set
   * @param maxTotal The maximum total number of key phrases to set
   */
  public void setMaxTotal(Integer maxTotal) {
    mMaxTotal = maxTotal;
  }

  private Options mOptions;

  private Method mMethod;

  private Float mThreshold;

  private Integer mMinOcc;

  private Integer mMinCoOcc;

  private Integer mMax;

  private Integer mMaxTotal;
  
  private Integer mMinSet;

  private Boolean mCombos;

  /**
   * A typesafe enum used to specify the method to set the method node in the request
   */
  public static class Method extends atg.core.util.Enum {
    public static final String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/TopicLearnRules.java#3 $$Change: 1174377 $";

    /**
     * Private so that no method values beyond MI, EM and LL can be made.
     */
    private Method(String enumName, int ordinalVal) {
      super(enumName, ordinalVal);
    }

    /**
     * MI method.  Set the method node to MI
     */
    public static final Method MI = new Method("mi", 0);

    /**
     * EM method
     */
    public static final Method EM = new Method("em", 1);

    /**
     * LL method
     */
    public static final Method LL = new Method("ll", 2);
  }

  /**
   * Gets.  Retrieve the tag name for this command.
   * @return The tag name for this command
   */
  @Override
  public RequestTagType getRequestEnum() {
    return RequestTagType.TOPIC_LEARN_RULES;
  }

  private static final String OPTIONS = "Options";

  private static final String FILE_PATH = "FilePath";

  private static final String METHOD = "Method";

  private static final String THRESHOLD = "threshold";

  private static final String MIN_OCC = "minOcc";

  private static final String MIN_CO_OCC = "minCoOcc";

  private static final String MIN_SET = "minSet";

  private static final String MAX = "max";

  private static final String MAX_TOTAL = "maxTotal";

  private static final String B_COMBOS = "bCombos";

  /* (non-Javadoc)
   * @see atg.search.routing.command.TagSoupRequest#getBodyXML(java.lang.StringBuilder)
   */
  @Override
  protected void getBodyXML(StringBuilder cmd) throws IncompleteCommandException {
    // Options is the only required element; the file path and content are both optional here, so a
    // request with neither still builds.
    appendRequiredElem(cmd, OPTIONS, getOptions());
    appendOptionalElem(cmd, FILE_PATH, getFilePath());
    // FileContent is appended raw, not through appendOptionalElem, so the content goes into the
    // XML just as given; any markup in it becomes part of the request body.
    if (getFileContent() != null) {
      // The tag is written literally because the class has no constant for FileContent, unlike
      // FilePath.
      cmd.append("<FileContent>").append(getFileContent()).append("</FileContent>");
    }
    // Method, threshold and the counts are each left out when null, leaving those settings to the
    // engine.
    appendOptionalElem(cmd, METHOD, getMethod());
    appendOptionalElem(cmd, THRESHOLD, getThreshold());
    appendOptionalElem(cmd, MIN_OCC, getMinOcc());
    appendOptionalElem(cmd, MIN_CO_OCC, getMinCoOcc());
    appendOptionalElem(cmd, MIN_SET, getMinSet());
    appendOptionalElem(cmd, MAX, getMax());
    appendOptionalElem(cmd, MAX_TOTAL, getMaxTotal());
    // bCombos is written last; keep this order if the engine reads the elements in sequence.
    appendOptionalElem(cmd, B_COMBOS, getCombos());
  }

  /* (non-Javadoc)
   * @see atg.search.routing.command.indexing.Optionable#getOptions()
   */
  @Override
  public Options getOptions() {
    return mOptions;
  }

  /**
   * Getter for the method node in the request
   * @return The value to get the method node in the request
   */
  public Method getMethod() {
    return mMethod;
  }

  /**
   * Getter for the threshold node in the request
   * @return The value to get the threshold node in the request
   */
  public Float getThreshold() {
    return mThreshold;
  }

  /**
   * Getter for the min occurance node in the request
   * @return The value to get the min occurance node in the request
   */
  public Integer getMinOcc() {
    return mMinOcc;
  }

  /**
   * Getter for the min co occurance node in the request
   * @return The value to get the min co occurance node in the request
   */
  public Integer getMinCoOcc() {
    return mMinCoOcc;
  }

  /**
   * Getter for the max node in the request
   * @return the max value for the request
   */
  public Integer getMax() {
    return mMax;
  }

  /**
   * Getter for the max total value in the request
   * @return The value to get the max total occurance node in the request
   */
  public Integer getMaxTotal() {
    return mMaxTotal;
  }

  /**
   * Getter for the min set value in the request
   * @return the min set value for the request
   */
  public Integer getMinSet() {
    return mMinSet;
  }

  /**
   * Getter for the "bCombos" to set in the request
   * @return the "bCombos" value to set in the request
   */
  public Boolean getCombos() {
    return mCombos;
  }

  /**
   * Class Response comprises the server response to TopicLearnRules
   */
  public static class Response extends IndexingResponse {
    public static final String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/TopicLearnRules.java#3 $$Change: 1174377 $";

    /**
     * Response is the constructor invoked by processResponse()
     * @param response The xml response from the server
     */
    public Response(SearchEngineResponse response) {
      super(response);
    }
  }

  /* (non-Javadoc)
   * @see atg.search.routing.command.indexing.IndexingRequest#processResponse(atg.search.routing.command.SearchEngineResponse)
   */
  @Override
  public IndexingResponse processResponse(SearchEngineResponse response) throws RoutingCommandException {
    return new Response(response);
  }
}
