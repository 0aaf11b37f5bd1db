package atg.search.routing.command;

import atg.search.routing.utils.SearchMessageParser;

import java.io.Serializable;
import java.util.List;

/**
 * This class represents a response to an arbitrary command to the search engine.
 */
public class SearchEngineResponse implements Serializable {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/SearchEngineResponse.java#3 $$Change: 1174377 $";

  public int getMaxThreads () {
    return mMaxThreads;
  }

  public void setMaxThreads (int pMaxThreads) {
    mMaxThreads = pMaxThreads;
  }

  public double getThroughputQps () {
    return mThroughputQps;
  }

  public void setThroughputQps (double pThroughputQps) {
    mThroughputQps = pThroughputQps;
  }

  public double getAvgResponseTimeMs () {
    return mAvgResponseTimeMs;
  }

  public void setAvgResponseTimeMs (double pAvgResponseTimeMs) {
    mAvgResponseTimeMs = pAvgResponseTimeMs;
  }

  public double getExpectedResponseTimeMs () {
    return mExpectedResponseTimeMs;
  }

  public void setExpectedResponseTimeMs (double pExpectedResponseTimeMs) {
    mExpectedResponseTimeMs = pExpectedResponseTimeMs;
  }

  /**
   * The Id of the physical partition on which this fragment is stored.  This is an internal identifier.
   */
  private String physicalPartitionId;
  /**
   * Starts as "", so readers get an empty string rather than null until a response is set. The
   * setter can still store null.
   */
  private String xmlResponse = "";
  private double responseTimeMs;
  private double mParseTimeMs; // explicitly set parse time; when zero, the parser's own parse time is reported
  private String mRequestIdentifier;
  private long mRequestTime;
  private String engineId;
  private String engineHostname;
  private int enginePort;
  private String engineLocalContentPath;
  private int engineFailures;
  private int engineMaxFailures;
  private String physicalPartitionGUID;
  private SearchEngineError error;
  private long spaceUsedBytes;
  private long mSpaceAllocatedBytes;
  private long spaceFreeBytes;
  private long itemsIndexed;
  private double engineThinkTimeMs;
  private double engineLoadFactor;
  private int mMaxThreads;
  private double mThroughputQps;
  /**
   * PIQ Statistics.
   */
  private double mAvgResponseTimeMs;
  private double mExpectedResponseTimeMs;
  /**
   * Starts as ""; the getter also maps an explicit null back to "", so decoded-text callers never
   * see null.
   */
  private String mXmlResponseDecoded = "";
  /**
   * Defaults to a blocking operation until setDeferred marks it otherwise.
   */
  private boolean mDeferred = false;
  /**
   * Zero is the default until setActivityType is called.
   */
  private int mActivityType = 0;
  /**
   * Empty until a failing request is recorded.
   */
  private String mProblematicRequest = "";
  private boolean mListPropertyAllowed = false;
  private List<String> mListableProperties;
  /**
   * Package-visible so classes in this package can read it directly, not only through the
   * accessors.
   */
  SearchMessageParser mParser; // parser used for this response, if any
  private boolean mTimedOut;
  private boolean mOverloaded;

  /**
   * Return the actual request or log id (if applicable).
   */
  public String getRequestIdentifier() {
    return mRequestIdentifier;
  }


  //-------------------------------------
  /**
   * Set the actual request or log id (if applicable).
   */
  public void setRequestIdentifier(String pRequestIdentifier) {
    mRequestIdentifier = pRequestIdentifier;
  }

  /**
   * Set the time that this request was executed.
   * @param pRequestTime The time at which the query was or started execution
   */
  public void setRequestTime(long pRequestTime) {
    mRequestTime = pRequestTime;
  }

  /**
   * Return the time that this request was executed.
   * @return The time at which the query was or started execution
   */
  public long getRequestTime() {
    return mRequestTime;
  }

  //------------------------------------------------------------------------------------------------
  public int getEngineFailures() {
    return engineFailures;
  }


  //------------------------------------------------------------------------------------------------
  public void setEngineFailures(int engineFailures) {
    this.engineFailures = engineFailures;
  }


  //------------------------------------------------------------------------------------------------
  public void setTimedOut(boolean pTimedOut) {
    mTimedOut = pTimedOut;
  }

  public boolean isTimedOut() {
    return mTimedOut;
  }


  //------------------------------------------------------------------------------------------------
  public SearchEngineError getError() {
    return error;
  }


  //------------------------------------------------------------------------------------------------
  public void setError(SearchEngineError error) {
    this.error = error;
  }


  //------------------------------------------------------------------------------------------------
  public String getEngineHostname() {
    return engineHostname;
  }


  //------------------------------------------------------------------------------------------------
  public void setEngineHostname(String engineHostname) {
    this.engineHostname = engineHostname;
  }


  //------------------------------------------------------------------------------------------------
  public String getEngineId() {
    return engineId;
  }


  //------------------------------------------------------------------------------------------------
  public void setEngineId(String engineId) {
    this.engineId = engineId;
  }


  //------------------------------------------------------------------------------------------------
  public String getEngineLocalContentPath() {
    return engineLocalContentPath;
  }


  //------------------------------------------------------------------------------------------------
  public void setEngineLocalContentPath(String engineLocalContentPath) {
    this.engineLocalContentPath = engineLocalContentPath;
  }


  //------------------------------------------------------------------------------------------------
  public int getEngineMaxFailures() {
    return engineMaxFailures;
  }


  //------------------------------------------------------------------------------------------------
  public void setEngineMaxFailures(int engineMaxFailures) {
    this.engineMaxFailures = engineMaxFailures;
  }


  //------------------------------------------------------------------------------------------------
  public int getEnginePort() {
    return enginePort;
  }


  //------------------------------------------------------------------------------------------------
  public void setEnginePort(int enginePort) {
    this.enginePort = enginePort;
  }


  //------------------------------------------------------------------------------------------------
  public double getResponseTimeMs() {
    return responseTimeMs;
  }


  //------------------------------------------------------------------------------------------------
  public void setResponseTimeMs(double responseTimeMs) {
    this.responseTimeMs = responseTimeMs;
  }

  //------------------------------------------------------------------------------------------------
  /* Return how long it took to parse the XML response. */
  public double getParseTimeMs () {
    // A stored time of zero counts as unset, so the parser's own timing is used. With no parser,
    // 0.0 is returned. An explicitly stored 0.0 therefore cannot override the parser's figure.
    return mParseTimeMs != 0 ? mParseTimeMs : getParser() != null ? getParser().getMessageParseMs() : 0.0;
  }

  //------------------------------------------------------------------------------------------------
  /* Set parse time
   * @param pScanTimeMs Time spent parsing the response
   */
  public void setParseTimeMs (double pScanTimeMs) {
    mParseTimeMs = pScanTimeMs;
  }

  //------------------------------------------------------------------------------------------------
  public String getXmlResponse() {
    return xmlResponse;
  }


  //------------------------------------------------------------------------------------------------
  /* Return the decoded XML response, or an empty string if none is set. */
  public String getXmlResponseDecoded() {
    // Never returns null, so callers such as toCharArray and StringReader can use the result
    // directly.
    return mXmlResponseDecoded != null ? mXmlResponseDecoded : "";
  }


  //------------------------------------------------------------------------------------------------
  public void setXmlResponse(String xmlResponse) {
    // Stores the value as given, including null or ""; RequestResponsePair treats both as absent.
    this.xmlResponse = xmlResponse;
  }

  //------------------------------------------------------------------------------------------------

  /**
   * Set the partition GUID to which this response pertains.
   * @param physicalPartitionGUID The partition GUID associated with the target of this response
   */
  public void setPhysicalPartitionGUID(String physicalPartitionGUID) {
    this.physicalPartitionGUID = physicalPartitionGUID;
  }

  //------------------------------------------------------------------------------------------------
  /**
   * Set the partition id to which this response pertains.
   * @param physicalPartitionId The partition id associated with the target of this response
   */
  public void setPhysicalPartitionId(String physicalPartitionId) {
    this.physicalPartitionId = physicalPartitionId;
  }



  //------------------------------------------------------------------------------------------------
  /**
   * Return the partition GUID to which this response pertains.
   * @return The partition GUID associated with the target of this response
   */
  public String getPhysicalPartitionGUID() {
    return physicalPartitionGUID;
  }

  //------------------------------------------------------------------------------------------------
  /**
   * Return the partition id to which this response pertains.
   * @return The partition id associated with the target of this response
   */
  public String getPhysicalPartitionId() {
    return physicalPartitionId;
  }


  //------------------------------------------------------------------------------------------------
  /**
   * Return space used, for index operations or responses that manipulate/add data to engines.
   */
  public long getSpaceUsedBytes() {
    return spaceUsedBytes;
  }

  //------------------------------------------------------------------------------------------------
  /** Set space used, for index operations or responses that manipulate/add data to engines. */
  public void setSpaceUsedBytes(long spaceUsedBytes) {
    this.spaceUsedBytes = spaceUsedBytes;
  }


  //------------------------------------------------------------------------------------------------
  /**
   * Return free space.
   */
  public long getSpaceFreeBytes() {
    return spaceFreeBytes;
  }


  //------------------------------------------------------------------------------------------------
  /**
   * Set free space.
   */
  public void setSpaceFreeBytes(long spaceFreeBytes) {
    this.spaceFreeBytes = spaceFreeBytes;
  }


  //------------------------------------------------------------------------------------------------
  /**
   * Indicate how many items were indexed.
   */
  public long getItemsIndexed() {
    return itemsIndexed;
  }


  //------------------------------------------------------------------------------------------------
  /**
   * Set how many items were indexed.
   */
  public void setItemsIndexed(long itemsIndexed) {
    this.itemsIndexed = itemsIndexed;
  }


  //------------------------------------------------------------------------------------------------
  /**
   * Return the string value of this object.
   */
  public String toString() {
    // Prints the raw XML, which may be long. The field labeled scanTimeMs is the stored parse time
    // only, not the parser fallback from getParseTimeMs. Request id, time, allocated space,
    // threads and statistics are not included.
    return "SearchEngineResponse{" +
      "xmlResponse='" + xmlResponse + "'" +
      ", responseTimeMs=" + responseTimeMs +
      ", scanTimeMs=" + mParseTimeMs +
      ", timedOut=" + mTimedOut +
      ", overloaded=" + mOverloaded +
      ", engineThinkTimeMs=" + engineThinkTimeMs +
      ", engineLoadFactor=" + engineLoadFactor +
      ", engineId='" + engineId + "'" +
      ", engineHostname='" + engineHostname + "'" +
      ", enginePort=" + enginePort +
      ", engineLocalContentPath='" + engineLocalContentPath + "'" +
      ", engineFailures=" + engineFailures +
      ", engineMaxFailures=" + engineMaxFailures +
      ", physicalPartitionGUID='" + physicalPartitionGUID + "'" +
      ", physicalPartitionId='" + physicalPartitionId + "'" +
      ", error=" + error +
      ", spaceUsedBytes=" + spaceUsedBytes +
      ", spaceFreeBytes=" + spaceFreeBytes +
      ", itemsIndexed=" + itemsIndexed +
      "}";
  }

  //------------------------------------------------------------------------------------------------
  /* Set engine think time */
  /* @param engineThinkTimeMs Engine think time */
  public void setEngineThinkTimeMs(double engineThinkTimeMs) {
    this.engineThinkTimeMs = engineThinkTimeMs;
  }

  //------------------------------------------------------------------------------------------------
  /* Return engine think time, if available */
  public double getEngineThinkTimeMs() {
    return engineThinkTimeMs;
  }

  //------------------------------------------------------------------------------------------------
  /* Return load factor, if available */
  public double getEngineLoadFactor() {
    return engineLoadFactor;
  }

  //------------------------------------------------------------------------------------------------
  /* Set load factor */
  public void setEngineLoadFactor(double pEngineLoadFactor) {
    engineLoadFactor = pEngineLoadFactor;
  }


  //------------------------------------------------------------------------------------------------
  /**
   * Set the decoded XML response.
   */
  public void setXmlResponseDecoded(String xmlResponseDecoded) {
    // A null value here is read back as "" through the getter.
    mXmlResponseDecoded = xmlResponseDecoded;
  }


  //------------------------------------------------------------------------------------------------
  /**
   * Set whether this is a deferred or blocking operation.
   */
  public void setDeferred(boolean deferred) {
    mDeferred = deferred;
  }


  //------------------------------------------------------------------------------------------------
  /**
   * Indicates if this is a deferred operation
   */
  public boolean isDeferred() {
    return mDeferred;
  }

  //------------------------------------------------------------------------------------------------
  /**
   * Return the activity type.
   */
  public int getActivityType() {
    return mActivityType;
  }




  //------------------------------------------------------------------------------------------------
  /**
   * Set the activity type.
   */
  public void setActivityType(int activityType) {
    mActivityType = activityType;
  }


  /**
   * This describes the problematic request, which may be a compiled query.
   * @param problematicRequest The request associated with this error
   */
  public void setProblematicRequest(String problematicRequest) {
    mProblematicRequest = problematicRequest;
  }


  /**
   * This describes the problematic request.
   * @return The actual problematic request
   */
  public String getProblematicRequest() {
    return mProblematicRequest;
  }

  //-----------------------------------------------------
  /**
   * Set the total number of bytes allocated to the associated physical partition.
   */
  public void setSpaceAllocatedBytes(long spaceAllocatedBytes) {
    // Stored separately from the used and free space; no check ties the three values together.
    mSpaceAllocatedBytes = spaceAllocatedBytes;
  }

  //-----------------------------------------------------
  /**
   * Return the total number of bytes allocated to the associated physical partition.
   */
  public long getSpaceAllocatedBytes() {
    return mSpaceAllocatedBytes;
  }

  public void setParser (SearchMessageParser pParser) {
    // Once set, getParseTimeMs can report this parser's time, and response classes use it instead
    // of parsing again.
    mParser = pParser;
  }

  public SearchMessageParser getParser () {
    return mParser;
  }

  public boolean isListPropertyAllowed () {
    return mListPropertyAllowed;
  }

  public void setListPropertyAllowed (boolean pListPropertyAllowed) {
    mListPropertyAllowed = pListPropertyAllowed;
  }

  public List<String> getListableProperties () {
    return mListableProperties;
  }

  public void setListableProperties (List<String> pListableProperties) {
    // Stored by reference, so later changes by the caller show through.
    mListableProperties = pListableProperties;
  }

  public void setOverloaded (boolean pOverloaded) {
    // Set independently of timedOut; both flags can be true at once.
    mOverloaded = pOverloaded;
  }

  public boolean isOverloaded () {
    return mOverloaded;
  }
}
