package atg.search.routing.command.search;

import atg.core.util.StringUtils;
import atg.search.routing.MergeException;
import atg.search.routing.SearchTargetNames;
import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineCommandResponse;
import atg.search.routing.command.SearchEngineRequestImpl;
import atg.search.routing.command.SearchEngineResponse;
import atg.search.routing.utils.NanoTimer;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * SearchRequest is a base class for search query requests.  Through subclasses, it currently supports search,
 * browse, view in context, classify, structure query and similar documents.
 * 
 * <p> Available "attributes" on all types of requests are:
 * <ul>
 *  <li>timeLimitMs : int
 *  <li>rid : String
 *  <li>time : long
 *  <li>debug : boolean
 *  <li>sleepTimeMs : int
 *  <li>env : String
 * </ul>
 */
@SuppressWarnings("serial")
public abstract class SearchRequest extends SearchEngineRequestImpl implements Serializable {
  
  /** Class version string. */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/SearchRequest.java#3 $$Change: 1174377 $";

  protected static String[] EMPTY_ARRAY = new String[0];

  /** A hint given to the Search Engine specifying a time limit to the search in milliseconds. */
  protected Integer mTimeLimitMs;

  /** Caller-specified identifier for this request.  The response will have the same value. */
  protected String mRequestIdentifier;

  /** key fields to indicate what the search targets are */
  protected SearchTargetNames mTargets = new SearchTargetNames();
  
  /**
   * indicates if list properties are taken from the response
   */
  protected boolean mListPropertyAllowed = false;
  
  /**
   * listable properties requested from the search engine
   */
  protected List<String> mListableProperties;
  
  /**
   * indicates that the request can be cached
   */
  private boolean mCacheable = true;

  /**
   * set this value to true to force a search over all partitions.
   */
  protected boolean mMultiPartitionSearch = false;

  /**
   * indicates if a local merged response is needed back from Search Controller.
   */
  protected boolean mLocalMergeEnabled = true;
  
  /**
   * indicates if debugging info from local merge is requested.
   */
  protected boolean mLocalMergeDebugEnabled = false;

  /**
   * indicates if that the search controller has some debug info to send to you
   */
  protected boolean mLocalMergeDebugReady = false;

  /**
   * Merging parameters for Zebu.
   */
  protected String mMergeSettings;

  /** Version string used to specify the requested API version */
  protected String mVersion;

  /** Boolean flag to indicate if the Search Engine should generate debug output in the response. */
  protected Boolean mDebug;

  /** Sets the maximum length of the sleep time in ms <i>of sleep activities</i> performed by the back end. This
   * is a time, in ms, used for debugging only. */
  protected Integer mSleepTimeMs;
  
  /**
   * Buffer for user-agent field from requester.
   */
  private String mUserAgent;
  
  
  /**
   * used to identify request chains when exported to Zebu
   */
  private String mRequestChainToken;
  
  /**
   * used to identify request chains when exported to Zebu
   */
  private String mPreviousRequestChainToken;
  
  /**
   * indicates that this request comes from a multiple search session
   */
  private boolean mMultiSearchSession = true;
 
  /** 
   * True to generate and save output for later retrieval.
   */
  private boolean mSaveRequest = false;

  /** 
   * True to indicate that this is a paging request
   */
  private boolean mPagingRequest = false;

  /**
   * Flag to indicate that the search engine should save the XML document inside the response object
   */
  private boolean mKeepingXml = false;

  /**
   * Flag to indicate that the search engine should generate the XML document inside the response object
   */
  private boolean mGeneratingXml = false;

  /**
   * Expected response format, compressed by default.
   */
  private ResponseFormat mRespForm = ResponseFormat.COMP;
 
  private int mMaximumResults;

  
  /**
   * Target type for content
   */
  private String mTargetType;
  
  
  /**
   * list of lables to process searches
   */
  private List<String> mContentLabels;
  
  
  /**
   * This class encapsulated all information used to perform Dynamic Targeting
   */
  private DynamicTargetSpecifier mDynamicTargetSpecifier;

  private MultisiteConstraint mSiteConstraints;
  
  /** The last response received for this request. */
  private SearchResponse mLastResponse;
  
  // Time conversion constant (ms/nano second)
  protected static final double MsInNs = 1000000d;
  
  // Constants for the various XML elements of the query requests
  public static final int QUERY = 0;
  /**
   * These ids are positions in TAGS. Renumbering a constant or reordering TAGS changes the root
   * element name a request writes and the branch valueOf picks when parsing.
   */
  public static final int BROWSE = 1;
  public static final int STRUCTQUERY = 2;
  public static final int VIC = 3;
  public static final int SIMILARDOCS = 4;
  public static final int CATEGORIZE = 5;
  public static final int INSPECT = 6;
  public static final int TREEQUERY = 7;
  public static final int TYPEAHEAD = 8;
  
  //     indexing  : 0     1         2           3                 4              5            6          7           8
  public static final String[] TAGS = { "query", "browse", "structquery", "viewInContext", "similardocs", "categorize", "inspect", "treequery","typeahead"};

  /** Time when the request was made. */
  private long mRequestTime;
  /**
   * Returns the value of a hint given to the Search Engine specifying a time limit to the search, in 
   * milliseconds.
   */
  public Integer getTimeLimitMs() { return mTimeLimitMs; }

  /**
   * Sets the value of a hint given to the Search Engine specifying a time limit to the search, in
   * milliseconds.
   * @param pTimeLimitMs The maximum time in ms the search engine should take.
   */
  public void setTimeLimitMs(Integer pTimeLimitMs) { mTimeLimitMs = pTimeLimitMs; }

  @Override
  public String getRequestTag() {
    // TAGS is indexed by the request id, so every subclass must return one of the constants 0 to
    // 8. Any other value throws ArrayIndexOutOfBoundsException while the request XML is being
    // built.
    return TAGS[getRequestId()];
  }

  /**
   * Always false for this request.
   */
  public boolean isDecodeOnly() { return false; }

  /**
   * The caller-specified identifier for the request.  This value needs to be unique across multiple points of invocation, for
   * example, search engine and search controller, so it is recommended that the value be unique to this particular
   * request.
   */
  public String getRequestIdentifier() { return mRequestIdentifier; }

  /**
   * Caller-specified identifier for this request.  The response will have the same value.
   * @param pRequestIdentifier Gets the specified request identifier.  This value needs to be unique across
   * multiple points of invocation, for example, search engine and search controller, so it is recommended
   * that the value be unique to this particular request.
   */
  public void setRequestIdentifier(String pRequestIdentifier)
  {
    // '_' is converted to '-'.
    if (pRequestIdentifier != null)
    {
      // Every underscore becomes a hyphen. For example, "a_b_c" is stored as "a-b-c", so the
      // getter never returns an underscore.
      mRequestIdentifier = pRequestIdentifier.replace('_', '-');
    } else {
      // Null is stored as null.
      mRequestIdentifier = pRequestIdentifier;
    }
  }

  /**
   * Indicates if the request can be cached.
   */
  public void setCacheable(boolean pCacheable) { mCacheable = pCacheable; }
  
  public boolean isCacheable() { return mCacheable; }
  
  /**
   * set request time here for data collection
   */
  public void setRequestTime(long pRequestTime) { mRequestTime = pRequestTime; }
  
  public long getRequestTime() { return mRequestTime; }
  
  public int getMaximumResults() { return mMaximumResults; }
  
  public void setMaximumResults(int pMaxResults) { mMaximumResults = pMaxResults; }
  
  public String getUserAgent() { return mUserAgent; }
  
  public void setUserAgent(String pUserAgent) { mUserAgent = pUserAgent; }
  
  
  /**
   * Indicates if we'll use local merge
   */  
  public boolean isLocalMergeEnabled() { return mLocalMergeEnabled; }

  public void setLocalMergeEnabled(boolean pLocalMergeEnabled) { mLocalMergeEnabled = pLocalMergeEnabled; }
  
  /**
   * Indicates if we need debugging info from local merge
   */  
  public boolean isLocalMergeDebugEnabled() { return mLocalMergeDebugEnabled; }

  public void setLocalMergeDebugEnabled(boolean pLocalMergeDebugEnabled) { mLocalMergeDebugEnabled = pLocalMergeDebugEnabled; }
  
  /**
   * Indicates if this response has some debugging information from local merge
   */
  public boolean isLocalMergeDebugReady() { return mLocalMergeDebugReady; }

  public void setLocalMergeDebugReady(boolean pLocalMergeDebugReady) { mLocalMergeDebugReady = pLocalMergeDebugReady; }
  
  /**
   * Indicates if this is needed for paging
   */
  public boolean isPagingRequest(){
    return mPagingRequest;
  }
  
  public void setPagingRequest(boolean pPagingRequest){
    mPagingRequest = pPagingRequest;
  }
  
  /**
   * Indicates if this request will be "saved"
   */
  public boolean isSaveRequest(){
    return mSaveRequest;
  }
  
  public void setSaveRequest(boolean pSaveRequest){
    mSaveRequest = pSaveRequest;
  }
  
  /**
   * Indicates that this request comes from a multiple search session
   */
  public boolean isMultiSearchSession() { return mMultiSearchSession; }

  public void setMultiSearchSession(boolean pMultiSearchSession) { mMultiSearchSession = pMultiSearchSession; }
  
  /**
   * This feature is including all fields related to logical and physical partition targets.
   * @return targets holder
   */
  public SearchTargetNames getSearchTargetNames()
  {
    return mTargets;
  }
  
  /**
   * Sets the name of the search environment that this command is
   * targeted at.
   * 
   * @param pSearchEnvironmentName Name of targeted search environment.
   */
  public void setSearchEnvironmentName(String pSearchEnvironmentName) {
    // The environment name is stored in the shared targets holder, as are the partition names, the
    // physical partition and the associated id.
    mTargets.setSearchEnvironmentName(pSearchEnvironmentName); 
    }

  /**
   * Gets the name of the search environment that this command is
   * targeted at.
   * 
   * @return Name of targeted search environment.
   */
  public String getSearchEnvironmentName() { return mTargets.getSearchEnvironmentName(); }


  /**
   * These valued are used to restrain search on specific logical partitions.
   * @param pLogicalPartitionName
   */
  public void setLogicalPartitionNames(List pLogicalPartitionName) {
    mTargets.setLogicalPartitionNames(pLogicalPartitionName);
  }

  /**
   * Gets the list of targeted logical partitions.
   * 
   * @return List of targeted logical partitions.
   */
  public List getLogicalPartitionNames() {
    return mTargets.getLogicalPartitionNames();
  }
  
  /**
   * Logical partitions array for cotent sets
   */
  public void setLogicalPartitionsArray(final String[] pLogicalPartitions) {
    // The existing list is emptied in place rather than replaced. Anyone holding the list from
    // getLogicalPartitionNames sees the new contents.
    if(mTargets.getLogicalPartitionNames() != null)
      mTargets.getLogicalPartitionNames().clear();
    else
      mTargets.setLogicalPartitionNames(new ArrayList<String>());
    
    // A null array reaches Arrays.asList only after the old names have been cleared, and it throws
    // NullPointerException there.
    mTargets.getLogicalPartitionNames().addAll(Arrays.asList(pLogicalPartitions));
  }
  
  /**
   * Logical partitions array for cotent sets
   */
  public String[] getLogicalPartitionsArray() {
    if(mTargets.getLogicalPartitionNames() == null)
      return null;
    
    List<String> lpNames = mTargets.getLogicalPartitionNames();
    // The array is a copy, so changing it does not change the targets.
    return lpNames.toArray(new String[lpNames.size()]);
  }
  
  /**
   * These valued are used to exclude search from specific logical partitions.
   * @param pExcludeLogicalPartitionNames
   */
  public void setExcludeLogicalPartitionNames(List pExcludeLogicalPartitionNames) {
    mTargets.setExcludeLogicalPartitionNames(pExcludeLogicalPartitionNames);
  }

  /**
   * Gets the list of excluded logical partitions.
   * 
   * @return List of excluded logical partitions.
   */
  public List getExcludeLogicalPartitionNames() {
    return mTargets.getExcludeLogicalPartitionNames();
  }

  
  /**
   * Sets the physical partition to be used to perform search.
   * @param pPhysicalPartitionId
   */  
  public void setPhysicalPartitionId(String pPhysicalPartitionId) {
    mTargets.setPhysicalPartitionId(pPhysicalPartitionId);
  }
  
  /**
   * Flag to indicate that the search engine should save the XML document inside the response object
   */
  public boolean isKeepingXml(){
    return mKeepingXml;
  }
  
  public void setKeepingXml(boolean pKeepingXml){
    mKeepingXml = pKeepingXml;
  }

  /**
   * Flag to indicate that the search engine should generate the XML document inside the response object
   */
  public boolean isGeneratingXml(){
    return mGeneratingXml;
  }
  
  public void setGeneratingXml(boolean pGeneratingXml){
    mGeneratingXml = pGeneratingXml;
  }
  
  /**
   * The associatedRequestIdentifier is stored with the SearchTargetNames.
   */
  public String getAssociatedRequestIdentifier() {
    return mTargets.getAssociatedRequestIdentifier();
  }

  public void setAssociatedRequestIdentifier(String pAssociatedRequestIdentifier) {
    mTargets.setAssociatedRequestIdentifier(pAssociatedRequestIdentifier);
  }
  
  /**
   * Site Id 
   */  
  @Deprecated
  public String getSiteId() { 
    return mTargets.getSiteId(); 
  }

  @Deprecated
  public void setSiteId(String pSiteId) {
    mTargets.setSiteId(pSiteId);
  }
  
  /**
   * Site constraints, created on first access
   */  
  public MultisiteConstraint getSiteConstraints() {
    // The constraints are created on first read, so this getter never returns null. Setting null
    // is undone by the next read.
    if (mSiteConstraints == null) {
      mSiteConstraints = new MultisiteConstraint();
    }
    return mSiteConstraints; 
  }

  public void setSiteConstraints(MultisiteConstraint pSiteConstraints) {
    mSiteConstraints = pSiteConstraints;
  }

  /**
   * Get the request ID.  One of:
   * <ul>
   * <li> <code>QUERY</code> - keyword query search
   * <li> <code>STRUCTQUERY</code> - structured query search
   * <li> <code>BROWSE</code> - browse search
   * <li> <code>VIC</code> - view in context
   * <li> <code>CATEGORIZE</code> - Classification
   * <li> <code>TREEQUERY</code> - tree query search.
   * </ul>
   * 
   * @return Returns the request ID.
   */
  public abstract int getRequestId();
  
  
  /**
   * Returns the API version to use for this request
   * 
   * @return version
   */
  public String getVersion() {
    return mVersion;
  }

  /**
   *  Specifies the API version to use for this request
   * 
   * @param version
   */
  public void setVersion(String version) {
    this.mVersion = version;
  }
  

  /**
   * Returns flag to indicate if the Search Engine should generate debug output in the response.
   */
  public Boolean getDebug() {
    return mDebug;
  }

  /**
   * Specifies flag to indicate if the Search Engine should generate debug output in the response.
   * 
   * @param debug
   */
  public void setDebug(Boolean debug) {
    this.mDebug = debug;
  }

  /**
   * @return  The time, in ms, to spend sleeping, used for debugging.
   */
  public Integer getSleepTimeMs() { return mSleepTimeMs; }

  
  public void setSleepTimeMs(Integer pSleepTimeMs) { mSleepTimeMs = pSleepTimeMs; }
  
  
  /**
   * The generic attribute map is not kept. The getters always return null and the setters discard
   * their input; the attributes live in the typed fields instead.
   */
  @Override
  public Map getRequestAttributes() {
    return null;
  }

  @Override
  public String getRequestAttribute(Object attributeName) {
    return null;
  }

  @Override
  public void setRequestAttributes(Map requestAttributes) {
  }

  @Override
  public void setRequestAttribute(Object attributeName, Object attributeValue) {
  }

  
  /**
   * Merge settings for Zebu are kept in this field before being transported to Search Controller.
   */
  public String getMergeSettings() {
    return mMergeSettings;
  }

  public void setMergeSettings(String mergeSettings) {
    this.mMergeSettings = mergeSettings;
  }
  
  /**
   * Indicates whether a search over all partitions is forced
   */
  public boolean isMultiPartitionSearch() {
    return mMultiPartitionSearch;
  }

  public void setMultiPartitionSearch(boolean pMultiPartitionSearch) {
    this.mMultiPartitionSearch = pMultiPartitionSearch;
  }

  /**
   * indicate if we take list properties from the response
   */  
  public boolean isListPropertyAllowed() {
    return mListPropertyAllowed;
  }

  public void setListPropertyAllowed(boolean pListPropertyAllowed) {
    this.mListPropertyAllowed = pListPropertyAllowed;
  }
  
  
  /**
   * Gets the type of the target to be targeted, such as native collections, external collections ...
   */
  public String getTargetType()
  {
    return mTargetType;
  }
  
  /**
   * Sets the type of the target to be targeted, such as native collections, external collections ...
   */
  public void setTargetType(String pTargetType)
  {
    mTargetType = pTargetType;
  }
  
  /**
   * List of content labels specified for dynamic targeting.
   */
  public List<String> getContentLabels() {
    return mContentLabels;
  }

  
  public void setContentLabels(List<String> pContentLabels) {
    this.mContentLabels = pContentLabels;
  }
  
  public void setContentLabelsArray(String[] pContentLabels) {
    // The labels are copied into a new list. Later writes to the array do not show in the labels.
    setContentLabels(new ArrayList<String>(Arrays.asList(pContentLabels)));
  }
  
  public String[] getContentLabelsArray(){
    if (mContentLabels == null)
      return null;
    else
      return mContentLabels.toArray(new String[mContentLabels.size()]);
  }
  
  
  /**
   * Null empties the current list instead of dropping it. So getContentLabels stays non-null once
   * it has been set, which still satisfies the check in getDynamicTargetSpecifier.
   */
  public void setContentLabelsString(String pContentLabels){
    if(pContentLabels != null) {
      final String[] cLabels = StringUtils.splitStringAtCharacter(pContentLabels, ',');
      setContentLabels(new ArrayList<String>(Arrays.asList(cLabels)));
    }
    else {
      if(mContentLabels != null)
        mContentLabels.clear();
    }
  }

  
  
  /**
   * Dynamic targeting specifier
   */
  public DynamicTargetSpecifier getDynamicTargetSpecifier()
  {
    // The specifier is created, already enabled, only on the first read where both the target type
    // and the content labels are non-null. Once created, it stays even if those fields are cleared
    // later.
    if ((mDynamicTargetSpecifier == null) && (getTargetType() != null) && (getContentLabels() != null))
    {
      // the following code activate Dynamic Targeting in case we have dynamic targeting
      // request parameters provided
      mDynamicTargetSpecifier = new DynamicTargetSpecifier();
      mDynamicTargetSpecifier.setEnabled(true);
    }
    return mDynamicTargetSpecifier;
  }
  
  /**
   * Sets the dynamic targeting specifier
   */
  
  public void setDynamicTargetSpecifier(DynamicTargetSpecifier pDynamicTargetSpecifier)
  {
    mDynamicTargetSpecifier = pDynamicTargetSpecifier;
  }
  
  /**
   * Fill the Dynamic targeting specifier from the request parameters if possible.
   */
  public void fillDynamicTargetSpecifier()
  {
    // The target type and labels are copied only into an enabled specifier. A specifier that was
    // set explicitly but disabled is left untouched.
    if (getDynamicTargetSpecifier() != null && getDynamicTargetSpecifier().isEnabled())
    {
      getDynamicTargetSpecifier().setRequestTargetTypeAndContentLabels(getTargetType(),getContentLabels());
    }
  }

  /**
   * Fill dynamic targets 
   */
  public void fillDynamicTargets(DynamicTarget msTarget)
  {
    // Only non-null values from the target overwrite this request. The environment and partitions
    // that are already set are kept otherwise.
    if (msTarget.getSearchEnvironmentName() != null) {
      this.setSearchEnvironmentName(msTarget.getSearchEnvironmentName());
    }
    if (msTarget.getContentSets() != null) {
      this.setLogicalPartitionNames(msTarget.getContentSets());
    }
    //Set down constraints from top level
    if(msTarget.getDocumentSetConstraint() != null && this.getSiteConstraints() != null) {
      this.getSiteConstraints().setSiteConstraints(msTarget.getDocumentSetConstraint()); 
    }
  }
 
  /**
   * Return all listable properties back from the search engine. 
   */
  public List<String> getListableProperties() {
    return mListableProperties;
  }
  
  /**
   * 
   * @return mListableProperties as a comma separated string
   */
  public String getListablePropertiesString() {
    String toReturn = null;
    
    // A null or empty list gives null, never "". For example, ["a", "b", "c"] becomes "a,b,c".
    if(mListableProperties != null && !mListableProperties.isEmpty()) {
      final StringBuilder sb = new StringBuilder();
      boolean empty = true;
    
      for(String s : mListableProperties) {
        if(!empty) {
          sb.append(',').append(s);
        } else {
          sb.append(s);
          empty = false;
        }
      }
      
      toReturn = sb.toString();
    }
    
    return toReturn;
  }

  /**
   * Sets the list of properties that are to be included in the response.
   * @param pListableProperties  the listable properties
   * 
   */
  public void setListableProperties(List<String> pListableProperties) {
    mListableProperties = pListableProperties;
  }
  
  /**
   * Sets the listable properties from a comma separated string.
   * @param pListablePropertiesString  the listable properties as comma separated string
   */
  public void setListablePropertiesString(String pListablePropertiesString) {
    // The list is reset first, so a null or empty string clears any earlier properties.
    mListableProperties = null;
    
    if(pListablePropertiesString != null && pListablePropertiesString.length() > 0) {
      final String[] props = pListablePropertiesString.split(",");
      
      // String.split drops trailing empty strings. For example, "," gives a zero-length array,
      // which leaves the list null. "a,,b" gives three entries, one of them empty, and "a,b,"
      // gives two.
      if(props.length > 0) {
        mListableProperties = new ArrayList<String>();
        mListableProperties.addAll(Arrays.asList(props));
      }
    }
  }

  /**
   *{@inheritDoc} 
   */
  @Override 
  final protected void getAllAttributeXML(StringBuilder cmd) throws IncompleteCommandException {
    // This method is final, so the attribute set written here is the same for every request type.
    // Each name comes from a constant below, which fromXml also reads.
    super.getAllAttributeXML(cmd);
    
    appendOptionalAttr(cmd, TIME_LIMIT_MS, getTimeLimitMs());
    appendOptionalAttr(cmd, RESP_FORM, getRespForm());
    appendOptionalAttr(cmd, VERSION, getVersion());
    appendOptionalAttr(cmd, MULTI_PARTITION, isMultiPartitionSearch());
    appendOptionalAttr(cmd, DEBUG, getDebug());
    appendOptionalAttr(cmd, SLEEP_TIME_MS, getSleepTimeMs());
    appendOptionalAttr(cmd, ID, getRequestIdentifier());
    // The request time is a primitive, so it is always passed, as 0 if it was never set.
    appendOptionalAttr(cmd, TIME, getRequestTime());
    appendOptionalAttr(cmd, ENV, getSearchEnvironmentName());

    // The boolean flags below are written only when true. A flag that is false is left out, not
    // written as false, even for local merge, multi search session and cacheable, which default to
    // true.
    if (isListPropertyAllowed())
      appendOptionalAttr(cmd, LIST_PROPERTY_ALLOWED, isListPropertyAllowed());    
    // An empty list writes nothing, just like a null list. This matches
    // getListablePropertiesString, which returns null for both.
    if(getListableProperties() != null && !getListableProperties().isEmpty())
      appendOptionalAttr(cmd, LISTABLE_PROPERTIES, getListablePropertiesString());

    if (isLocalMergeEnabled()) 
      appendOptionalAttr(cmd, LOCAL_MERGE, isLocalMergeEnabled());
   
    if (isLocalMergeDebugEnabled()) 
      appendOptionalAttr(cmd, LOCAL_MERGE_DEBUG, isLocalMergeDebugEnabled());
   
    if (isSaveRequest())
      appendOptionalAttr(cmd, SAVE_REQUEST, isSaveRequest());
    if (isLoggingThisRequest())
      appendOptionalAttr(cmd, LOG_THIS_REQUEST, isLoggingThisRequest());
    if(isMultiSearchSession())
      appendOptionalAttr(cmd, MULTI_SEARCH_SESSION, isMultiSearchSession());
    if(isCacheable())
      appendOptionalAttr(cmd, CACHEABLE, isCacheable());
  }

  /**
   *{@inheritDoc} 
   */
  @Override
  protected void getAllBodyXML(StringBuilder sb) throws IncompleteCommandException {
    super.getAllBodyXML(sb);
    
    // Constraints with nothing in them write no element at all.
    if (getSiteConstraints() != null) {
      if (getSiteConstraints().hasConstraints()) {
        appendComplexXml(sb, SITE_CONSTR, getSiteConstraints().toXML());
      }
    }
  }
  
  
  /**
   * These are the wire names of the request attributes. Renaming one changes both what
   * getAllAttributeXML writes and what fromXml reads.
   */
  protected static final String TIME_LIMIT_MS = "timeLimitMs";
  protected static final String RESP_FORM = "respform";
  protected static final String VERSION = "version";
  protected static final String MULTI_PARTITION = "multiPartition";
  protected static final String DEBUG = "debug";
  protected static final String SLEEP_TIME_MS = "sleepTimeMs";
  protected static final String ID = "rid";
  protected static final String TIME = "time";
  protected static final String LIST_PROPERTY_ALLOWED = "lpe";
  /**
   * "lpbe" carries the comma-joined list, and "lpe" carries only the allowed flag.
   */
  protected static final String LISTABLE_PROPERTIES = "lpbe";
  protected static final String ENV = "env";  
  protected static final String LOCAL_MERGE = "lm";
  protected static final String LOCAL_MERGE_DEBUG = "lmd";
  protected static final String SAVE_REQUEST = "sv";
  protected static final String LOG_THIS_REQUEST = "lg";
  protected static final String MULTI_SEARCH_SESSION = "ms";
  protected static final String CACHEABLE = "cache";
  protected static final String SITE_ID = "siteId";
  protected static final String SITE_CONSTR = "siteConstraint";

  /**
   * Each value goes through its public setter. So the request id is converted again here, and the
   * listable properties string is split the same way a caller's string would be.
   */
  protected final void fromXml(SearchMessageNode pXml) {
    // Attributes:
    setTimeLimitMs(pXml.getIntegerAttrVal(TIME_LIMIT_MS));
    setRespForm(ResponseFormat.valueOf(pXml.getStringAttrVal(RESP_FORM)));
    setDebug(pXml.getBooleanAttrVal(DEBUG));
    setVersion(pXml.getStringAttrVal(VERSION));
    setMultiPartitionSearch(pXml.getBoolAttrVal(MULTI_PARTITION));
    setSleepTimeMs(pXml.getIntegerAttrVal(SLEEP_TIME_MS));
    setRequestIdentifier(pXml.getStringAttrVal(ID));
    setRequestTime(pXml.getLongAttrVal(TIME));
    setListPropertyAllowed(pXml.getBoolAttrVal(LIST_PROPERTY_ALLOWED));
    // parse list properties 
    setListablePropertiesString(pXml.getStringAttrVal(LISTABLE_PROPERTIES));
        
    setSearchEnvironmentName(pXml.getStringAttrVal(ENV));
    
    setLocalMergeEnabled(pXml.getBoolAttrVal(LOCAL_MERGE));
    setLocalMergeDebugEnabled(pXml.getBoolAttrVal(LOCAL_MERGE_DEBUG));
    
    setSaveRequest(pXml.getBoolAttrVal(SAVE_REQUEST));
    setLoggingThisRequest(pXml.getBoolAttrVal(LOG_THIS_REQUEST));
    setMultiSearchSession(pXml.getBoolAttrVal(MULTI_SEARCH_SESSION));
    setCacheable(pXml.getBoolAttrVal(CACHEABLE));
    
    //The site constraints come from the site constraint child element
    setSiteConstraints(MultisiteConstraint.createFromXML(pXml.getChild(SITE_CONSTR)));
  }

  /**
   * Builds the search response from the search engine response; returns null here.
   * @param response
   */
  protected SearchResponse processSearchResponse(SearchEngineResponse response) throws RoutingCommandException {
    return null;
  }
  
  /* (non-Javadoc)
   * @see atg.search.routing.command.SearchEngineRequest#processResponse(atg.search.routing.command.SearchEngineResponse)
   */
  @Override
  public final SearchEngineCommandResponse processResponse(SearchEngineResponse pResponse) throws RoutingCommandException {
    // The list property settings are copied onto the raw response before processSearchResponse
    // runs, so the parsing step sees this request's settings.
    long nanoTime = NanoTimer.start();
    
    pResponse.setListPropertyAllowed(isListPropertyAllowed());
    pResponse.setListableProperties(getListableProperties());
    
    // Subclasses must override this to return a non-null response that carries its search engine
    // response. The base version returns null, which would fail on the next statement.
    SearchResponse processedResponse = processSearchResponse(pResponse);

    //Before exporting or sending the response, parsed custom xml is removed
    processedResponse.getSearchEngineResponse().setParser(null);
    
    // The build time covers the copying, the processing and the removal of the parser.
    processedResponse.setBuildTimeMs(NanoTimer.elapsed(nanoTime));

    return processedResponse;
  }

  
  /**
   * Merges a list of tentative responses into one response.
   * @param pParsedResponses
   * @throws MergeException
   */
  protected SearchResponse doMerge(List<SearchResponse> pParsedResponses) throws MergeException {
    // By default the first response wins and the others are ignored. An empty list throws
    // IndexOutOfBoundsException.
    return pParsedResponses.get(0);
  }
  
  public final SearchResponse merge(List<SearchResponse> pParsedResponses) throws MergeException {
    
    long timer = NanoTimer.start();
    
    // doMerge must return a non-null response, because the merge time is set on it.
    SearchResponse processedResponse = this.doMerge(pParsedResponses);
        
    processedResponse.setMergeTimeMs(NanoTimer.elapsed(timer));
      
    return processedResponse;
  }

  public void setRequestChainToken(String pRequestChainToken) {
    this.mRequestChainToken = pRequestChainToken;
  }

  public String getRequestChainToken() {
    return mRequestChainToken;
  }
  
  public String getPreviousRequestChainToken() {
    return mPreviousRequestChainToken;
  }

  public void setPreviousRequestChainToken(String pPreviousRequestChainToken) {
    this.mPreviousRequestChainToken = pPreviousRequestChainToken;
  }
  
  public void setLastResponse(final SearchResponse pLastResponse) {
    mLastResponse = pLastResponse;
  }
  
  public SearchResponse getLastResponse() {
    return mLastResponse;
  }

  
  /**
   * Returns the search response form, normally "comp".
   */
  public ResponseFormat getRespForm() {
    return mRespForm;
  }

  /**
   * Sets the search response form, normally "comp".
   * @param pRespForm
   */
  public void setRespForm(ResponseFormat pRespForm) {
    mRespForm = pRespForm;
  }
  
  /**
   * A null or empty string, a null root, or a root name with no branch here gives null instead of
   * throwing. This includes "inspect", which has no branch.
   */
  public static SearchRequest valueOf(final String pRequestXml) {
    SearchRequest req = null;

    if(pRequestXml != null && pRequestXml.length() > 0) {
      final SearchMessageParser parser = SearchMessageParser.parseMessage(pRequestXml.toCharArray());
      
      if(parser.getRoot() != null) {
        final String type = parser.getRoot().getName();
        
        if (type != null) {
          if (type.equals(TAGS[QUERY])) {
            req = QueryRequest.fromXml(parser, null);
          } else if (type.equals(TAGS[BROWSE])) {
            req = BrowseRequest.fromXml(parser, null);
          } else if (type.equals(TAGS[STRUCTQUERY])) {
            req = StructuredQueryRequest.fromXml(parser, null);
          } else if (type.equals(TAGS[VIC])) {
            // View in context and type ahead are built from the parser alone; the other types also
            // get a second argument, passed as null here.
            req = ViewDocumentRequest.fromXml(parser);
          } else if (type.equals(TAGS[SIMILARDOCS])) {
            req = SimilarDocsRequest.fromXml(parser, null);
          } else if (type.equals(TAGS[CATEGORIZE])) {
            req = CategorizeRequest.fromXml(parser, null);
          } else if (type.equals(TAGS[TREEQUERY])) {
            req = TreeQueryRequest.fromXml(parser, null);
          } else if (type.equals(TAGS[TYPEAHEAD])) {
            req = TypeAheadRequest.fromXml(parser);
          }
        }
      }
    }
    return req;
  }
}
