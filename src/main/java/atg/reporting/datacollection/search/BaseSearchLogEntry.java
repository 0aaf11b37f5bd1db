package atg.reporting.datacollection.search;

import atg.reporting.datacollection.LogEntry;

/**
 * This class represents an entry in base search log. LogEntry will be stored into data warehouse. BaseSearchLogEntry
 * is used as a base class to create all search-related log entries.
 */
public class BaseSearchLogEntry 
  extends LogEntry
{
  /**
   * Kept as public static so the version string can be read by reflection; it plays no part in
   * logging.
   */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/reporting/datacollection/search/BaseSearchLogEntry.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // property: profileId
  String mProfileId;

  /**
   * Sets profile id for this log.
   *
   * @param pProfileId profile id for this logging entry
   */
  public void setProfileId(String pProfileId) {
    // Stored as given with no check, so null is accepted and leaves the profile id empty in the
    // entry.
    mProfileId = pProfileId;
  }

  /**
   * @return profile id
   */
  public String getProfileId() {
    return mProfileId;
  }

  //-------------------------------------
  // property: repositoryName
  String mRepositoryName;

  /**
   * Sets repository name for this log.
   *
   * @param pRepositoryName repository name
   */
  public void setRepositoryName(String pRepositoryName) {
    mRepositoryName = pRepositoryName;
  }

  /**
   * @return repository name
   */
  public String getRepositoryName() {
    return mRepositoryName;
  }

  //-------------------------------------
  // property: sessionId
  String mSessionId;

  /**
   * Sets a session id for this log.
   *
   * @param pSessionId  session id
   */
  public void setSessionId(String pSessionId) {
    mSessionId = pSessionId;
  }

  /**
   * @return session id
   */
  public String getSessionId() {
    return mSessionId;
  }

  //-------------------------------------
  // property: parentSessionId
  String mParentSessionId;

  /**
   * Sets parent sessionId for this log entry
   *
   * @param pParentSessionId  Id of parent session
   */
  public void setParentSessionId(String pParentSessionId) {
    // Kept next to the session id so an entry can be tied to an enclosing session as well as its
    // own.
    mParentSessionId = pParentSessionId;
  }

  /**
   * @return parent session id
   */
  public String getParentSessionId(){
    return mParentSessionId;
  }

  //-------------------------------------
  // property: languageCode
  String mLanguageCode;

  /**
   * Sets languageCode for this log.
   *
   * @param pLanguageCode  languageCode
   */
  public void setLanguageCode(String pLanguageCode) {
    mLanguageCode = pLanguageCode;
  }

  /**
   * @return languageCode property
   */
  public String getLanguageCode() {
    return mLanguageCode;
  }

 //-------------------------------------
  // property: environmentId
  String mEnvironmentId;

  /**
   * Sets environmentId for this log.
   *
   * @param pEnvironmentId  environmentId
   */
  public void setEnvironmentId(String pEnvironmentId) {
    mEnvironmentId = pEnvironmentId;
  }

  /**
   * @return environmentId
   */
  public String getEnvironmentId() {
    return mEnvironmentId;
  }

  //-------------------------------------
  // property siteId
  String mSiteId;

  /**
   * Sets site id for this log.
   *
   * @param pSiteId site id
   */
  public void setSiteId(String pSiteId){
    // This is the site of the event itself; the sites a query is limited to are kept apart in
    // QueryLogEntry's site constraints.
    mSiteId = pSiteId;
  }

  /**
   * @return site id
   */
  public String getSiteId(){
    return mSiteId;
  }


  //-------------------------------------
  // property: segmentList
  String mSegmentList;
  
  /**
   * @return segment list
   */
  public String getSegmentList() {
    return mSegmentList;
  }

  /**
   * @param pSegmentList segment list
   */
  public void setSegmentList(String pSegmentList) {
    // Stored as one String, not a list, because the generators fill it from generateGroupsString
    // on the group list manager.
    mSegmentList = pSegmentList;
  }

  /**
   * Constructor for creating this entry.
   *
   * @param pId  entry id
   */
  public BaseSearchLogEntry(Long pId) {
    // The id may be null; both generators in this package pass null, leaving any id assignment to
    // LogEntry or later stages.
    super(pId);
  }
}
