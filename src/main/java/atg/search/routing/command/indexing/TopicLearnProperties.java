package atg.search.routing.command.indexing;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;

/**
 * Builds a TopicLearnProperties command to be submitted to the search engine. It builds an equivalent xml node where
 * the property values are stashed to, since they can be null
 *
 */
public class TopicLearnProperties extends IndexingRequest implements Optionable{

  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/TopicLearnProperties.java#3 $$Change: 1174377 $";

  /* (non-Javadoc)
   * @see atg.search.routing.command.indexing.IndexingRequest#getIndexingLayer()
   */
  @Override
  public IndexingLayer getIndexingLayer() {
    // Works on the physical layer with content indexing, matching TopicLearnRules.
    return IndexingLayer.PHYSICAL;
  }

  /* (non-Javadoc)
   * @see atg.search.routing.command.indexing.IndexingRequest#getIndexingType()
   */
  @Override
  public IndexingType getIndexingType() {
    return IndexingType.CONTENT;
  }
  
  /* (non-Javadoc)
   * @see atg.search.routing.command.indexing.IndexingRequest#getStringForHash()
   */
  @Override
  public String getStringForHash() {
    // Requests are hashed on the root dir alone, so two learn-properties requests on the same root
    // dir hash alike whatever their thresholds; a null root dir gives a null hash string.
    return getRootDir();
  }

  private Options mOptions;

  /* (non-Javadoc)
   * @see atg.search.routing.command.indexing.Optionable#setOptions(atg.search.routing.command.indexing.Options)
   */
  @Override
  public void setOptions(Options options) {
    mOptions = options;
  }

  private String mRootDir;

  /**
   * Stash the value for the root dir xml
   * @param rootDir The value of the rootDir node
   */
  public void setRootDir(String rootDir) {
    mRootDir = rootDir;
  }

  /**
   * Get the value of the element MinPropCount
   */
  public Integer getMinPropCount() {
    return mMinPropCount;
  }

  private Integer mMinPropPercent;

  private Integer mMaxProperties;

  private Integer mMinValCount;

  private Integer mMinValPercent;

  private Integer mMaxValues;
  
  private Integer mMinValues;

  /**
   * Stash the value of the MinPropCount node
   * @param minPropCount
   *          The value of the MinPropCount node
   */
  public void setMinPropCount(Integer minPropCount) {
    mMinPropCount = minPropCount;
  }

  private Integer mMinPropCount;

  /**
   * Stash the value of the MinPropPercent node
   * @param minPropPercent
   *          The value of the MinPropPercent node
   */
  public void setMinPropPercent(Integer minPropPercent) {
    mMinPropPercent = minPropPercent;
  }

  /**
   * Stash the value of the maxProperties node
   * @param maxProperties
   *          The value of the maxProperties node
   */
  public void setMaxProperties(Integer maxProperties) {
    mMaxProperties = maxProperties;
  }

  /**
   * Stash the value of the minValCount node
   * @param minValCount
   *          The value of the minValCount node
   */
  public void setMinValCount(Integer minValCount) {
    mMinValCount = minValCount;
  }

  /**
   * Stash the value of the minValPercent node
   * @param minValPercent
   *          The value of the minValPercent node
   */
  public void setMinValPercent(Integer minValPercent) {
    mMinValPercent = minValPercent;
  }

  /**
   * Stash the value of the maxValues node
   * @param maxValues
   *          The value of the maxValues node
   */
  public void setMaxValues(Integer maxValues) {
    mMaxValues = maxValues;
  }

  /**
   * Stash the value of the minValues node
   * @param minValues
   *          The value of the minValues node
   */
  public void setMinValues(Integer minValues) {
    mMinValues = minValues;
  }
  
  /* (non-Javadoc)
   * @see atg.search.routing.command.TagSoupRequest#getRequestEnum()
   */
  @Override
  public RequestTagType getRequestEnum() {
    return RequestTagType.TOPIC_LEARN_PROPERTIES;
  }

  private static final String OPTIONS = "Options";

  private static final String ROOT_DIR = "rootDir";

  private static final String MIN_PROP_COUNT = "minPropCount";

  private static final String MIN_PROP_PERCENT = "minPropPercent";

  private static final String MAX_PROPERTIES = "maxProperties";

  private static final String MIN_VAL_COUNT = "minValCount";

  private static final String MIN_VAL_PERCENT = "minValPercent";

  private static final String MAX_VALUES = "maxValues";
  
  private static final String MIN_VALUES = "minValues";

  /* (non-Javadoc)
   * @see atg.search.routing.command.TagSoupRequest#getBodyXML
   * (java.lang.StringBuilder)
   */
  @Override
  protected void
                    getBodyXML(StringBuilder cmd)
                      throws IncompleteCommandException
  {
    // Options goes first and is required, so a missing Options stops the build with
    // IncompleteCommandException before any other element is written.
    appendRequiredElem(cmd, OPTIONS, getOptions());
    // The root dir is required as well; a null root dir stops the build here, even though
    // setRootDir takes null.
    appendRequiredElem(cmd, ROOT_DIR, getRootDir());
    // The remaining thresholds are optional, so a null leaves that element out and the engine is
    // told nothing about it, which differs from sending zero.
    appendOptionalElem(cmd, MIN_PROP_COUNT, getMinPropCount());
    appendOptionalElem(cmd, MIN_PROP_PERCENT, getMinPropPercent());
    appendOptionalElem(cmd, MAX_PROPERTIES, getMaxProperties());
    appendOptionalElem(cmd, MIN_VAL_COUNT, getMinValCount());
    appendOptionalElem(cmd, MIN_VAL_PERCENT, getMinValPercent());
    appendOptionalElem(cmd, MAX_VALUES, getMaxValues());
    appendOptionalElem(cmd, MIN_VALUES, getMinValues());
  }

  /* (non-Javadoc)
   * @see atg.search.routing.command.indexing.Optionable#getOptions()
   */
  @Override
  public Options getOptions() {
    return mOptions;
  }

  /**
   * Getter for the RootDir value
   */
  public String getRootDir() {
    return mRootDir;
  }

  /**
   * Getter for the MinPropPercent value
   */
  public Integer getMinPropPercent() {
    return mMinPropPercent;
  }

  /**
   * Getter for the MaxProperties value
   */
  public Integer getMaxProperties() {
    return mMaxProperties;
  }

  /**
   * Getter for the MinValCount value
   */
  public Integer getMinValCount() {
    return mMinValCount;
  }

  /**
   * Getter for the MinValPercent value
   */
  public Integer getMinValPercent() {
    return mMinValPercent;
  }

  /**
   * Getter for the MaxValues value
   */
  public Integer getMaxValues() {
    return mMaxValues;
  }

  /**
   * Getter for the MinValues value
   */
  public Integer getMinValues() {
    return mMinValues;
  }

  /**
   * A response to a TopicLearnProperties command.
   *
   */
  public static class Response extends IndexingResponse {
    public static final String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/TopicLearnProperties.java#3 $$Change: 1174377 $";

    /**
     * Builds a TopicLearnProperties command response
     * @param response
     *          The response parameter
     */
    public Response(SearchEngineResponse response) {
      super(response);
    }

  }

  /* (non-Javadoc)
   * @see atg.search.routing.command.indexing.IndexingRequest
   *    #processResponse(atg.search.routing.command.SearchEngineResponse)
   */
  @Override
  public IndexingResponse
    processResponse(SearchEngineResponse response)
      throws RoutingCommandException
  {
    // The response is wrapped without parsing, so nothing beyond what IndexingResponse reads is
    // taken from the reply.
    return new Response(response);
  }
}
