package atg.search.events;

import atg.core.util.StringUtils;
import atg.nucleus.Nucleus;
import atg.repository.RepositoryItem;
import atg.search.routing.command.search.SearchRequest;
import atg.service.util.CurrentDate;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpSession;

/**
 *
 * This is the parent class for all activity message components. It defines the
 * common attributes that all messages must have.
 *
 * <P>
 * Subclasses should define methods for setting and getting any additional
 * attributes that they would like to include in the message.
 *
 *
 */
public class BaseSearchMessage
  implements Serializable, SearchMessage
{
  //------------------------------------
  //
  // CLASS VERSION
  //
  //------------------------------------

  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/events/" +
    "BaseSearchMessage.java#3 $$Change: 1174377 $";

  /**
   * Nucleus path resolved on every call to getCurrentDate, so the date source can be swapped by
   * configuration without touching this class.
   */
  public static final String CURRENT_DATE_COMPONENT = "/atg/dynamo/service/CurrentDate";
      

  //------------------------------------
  //
  // PROPERTIES
  //
  //------------------------------------


  /**
   * RQL aware location determined by the application
   * responsible for the recording of this activity within
   * a content repository configuration.
   */
  private String mSite;

  /**
   * RQL aware locations determined by the application
   * responsible for the recording of this activity within
   * a content repository configuration.
   */
  private Collection<String> mSiteIds;

  /**
   * Reposistory path to the profile repository component of
   * the Profile this query was sent from.
   */
  private String mProfileRepositoryName;

  /**
   * Repository id of the profile that sent this query.
   */
  private String mProfileId;

  //-------------------------------------
  /**
   * ParentSessionId.
   */
  String mParentSessionId;
  //-------------------------------------
  /**
   * Session Id.
   */
  String mSessionId;
  //-------------------------------------
  /**
   * Activity Type.
   */
  String mActivityType;
  //-------------------------------------
  /**
   * IP Address.
   */
  String mIPAddress;
  //-------------------------------------
  Timestamp mEventDate;
  //-------------------------------------
  String mOrganizationId;
  //-------------------------------------
  private String mSearchEnvironmentId;
   
  private Locale mLocale;
  //-------------------------------------
  private RepositoryItem mProfile;

  // A handle to CurrentDate component.
  private CurrentDate mCurrentDate;

  //------------------------------------
  //
  // CONSTRUCTORS
  //
  //------------------------------------

  /**
   * Default constructor.
  **/
  public BaseSearchMessage() {
  }

  /**
   * Main constructor.
  **/
  public BaseSearchMessage( String pActivityType) {
    // Everything is taken from the current request at construction time, so build the message on
    // the request thread or those fields stay null.
    initializeBaseProperties( pActivityType );
  }

  //------------------------------------
  //
  // PUBLIC METHODS
  //
  //------------------------------------
  
  //------------------------------------
  /**
   * Fills in the profile, session, address, date and activity type
   * of this message from the current request.
   */
  public void initializeBaseProperties( String pActivityType ) {


    // Grab the profile
    RepositoryItem profile;
    // A missing profile leaves any earlier profile in place instead of clearing it.
    if ((profile = ServletUtil.getCurrentUserProfile()) != null) {
      mProfile = profile;
    }

    // Grab the rest of the info from the request
    DynamoHttpServletRequest request;
    // Outside a request (for example a background job) only the event date and activity type are
    // filled in.
    if ((request = ServletUtil.getCurrentRequest()) != null) {

      // Set parent session id
      setParentSessionId(ServletUtil.getParentSessionId(request));

      HttpSession session;
      // Passing false avoids creating a session just to log an event; with no session the session
      // id stays as it was.
      if ((session = request.getSession(false)) != null) {
        // Set session id
        setSessionId( session.getId() );
      }

      // Set IP address
      setIPAddress( request.getRemoteAddr() );

    }
    
    // Set the date we are logging this message
    setEventDate(getCurrentDate().getTimeAsTimestamp());

    // The activity type is set last, after the date, and is taken as given, even when null.
    setActivityType( pActivityType );

  }
  
  /**
   * Sets the repository path name of the user
   * profile repository that resolved the request
   * for this activity message.
  **/
  public void setProfileRepositoryName( String pProfileRepositoryName ) {
    mProfileRepositoryName = pProfileRepositoryName;
  }

  /**
   * Retrieves the repository path name of the user
   * profile component that resolved the request
   * for this activity message.
  **/
  public String getProfileRepositoryName() {
    return mProfileRepositoryName;
  }


  /**
   * Sets the repository Id of the user profile
   * that resolved the request for this activity message.
  **/
  public void setProfileId( String pProfileId ) {
    mProfileId = pProfileId;
  }

  /**
   * Retrieves the Repository Id of the user profile
   * that resolved the request for this activity message.
  **/
  public String getProfileId() {
    return mProfileId;
  }

  //------------------------------------

  public String getParentSessionId() {
    return mParentSessionId;
  }

  public void setParentSessionId(String pParentSessionId) {
    mParentSessionId = pParentSessionId;
  }

  //------------------------------------

  public String getSessionId() {
    return mSessionId;
  }

  public void setSessionId(String pSessionId) {
    mSessionId = pSessionId;
  }

  //------------------------------------

  public String getActivityType() {
    return mActivityType;
  }

  public void setActivityType(String pActivityType) {
    mActivityType = pActivityType;
  }

   //------------------------------------

  public String getIPAddress() {
    return mIPAddress;
  }

  public void setIPAddress(String pIPAddress) {
    mIPAddress = pIPAddress;
  }
  //------------------------------------

  public void setEventDate(Timestamp pEventDate) {
    mEventDate = pEventDate;
  }

  public Timestamp getEventDate() {
    return mEventDate;
  }

  //------------------------------------

  public void setOrganizationId(String pOrganizationId) {
    mOrganizationId = pOrganizationId;
  }

  public String getOrganizationId() {
    return mOrganizationId;
  }


  //------------------------------------
  //
  // UTILITY METHODS
  //
  //------------------------------------

  /**
   * Returns a text representation of this Activity
   * Message Component.
  **/
  public String toString() {

    // Fields are joined with ", "; the IP address and event date are appended with no separator
    // between them.
    StringBuffer buf = new StringBuffer();

    buf.append( "Event Type: " + getActivityType() + ", " );

    buf.append( "Organization Id: " + getOrganizationId() + ", " );

    buf.append( "Profile Info: " + getProfile() + ", " );

    buf.append( "Session Id: " + getSessionId() + ", " );

    buf.append( "Parent Session Id: " + getParentSessionId() + ", " );

    buf.append("Locale : " + getLocale() + ", ");
    
    buf.append("Environment Id: " + getSearchEnvironmentId() + ", ");
    
    // Site lines are written only when present, so output without sites has no placeholder for
    // them.
    if( getSite() != null ){
      buf.append("Originating Site: " + getSite() + ", ");
    }
    
    if( getSiteIds() != null && getSiteIds().size() > 0 ){
      buf.append("Sites Searched: ");
      for( String site : getSiteIds() ){
        buf.append( site + ", ");
      }
    }
    buf.append("IPAddress: " + getIPAddress());


    buf.append("Event Date: " + getEventDate());

    return buf.toString();
  }

 
  //------------------------------------------------------------------------------------------

  /**
   * Takes the originating site and the searched sites from the given request.
   */
  void setSiteInformation( SearchRequest pQuery ){
    // A null request leaves the site fields untouched.
    if( pQuery == null ){
      return;
    }
    // An enabled dynamic target wins; its first site becomes the originating site and the whole
    // list is stored by reference. An enabled target with an empty list sets nothing and does not
    // fall through to the target names.
    if( pQuery.getDynamicTargetSpecifier() != null && pQuery.getDynamicTargetSpecifier().isEnabled() ){
      List<String> sites = pQuery.getDynamicTargetSpecifier().getSiteIds();
      if( sites != null && sites.size() > 0 ){
       setSite( sites.get( 0 ) );
       setSiteIds( sites );
      }
    }
    else if( pQuery.getSearchTargetNames().getSiteId() != null ){
      String siteId = pQuery.getSearchTargetNames().getSiteId();
      List<String> siteIds = new ArrayList<String>(1);
      siteIds.add( siteId );
      setSite( siteId );
      setSiteIds( siteIds );
    }
  }

  //------------------------------------------------------------------------------------------

  protected int parseInt(String pValue, int pDefault) {

      // Returns pDefault for null, empty or non-numeric text; e.g. parseInt("abc", 10) is 10 and
      // parseInt("7", 10) is 7.
      int result = pDefault;
      
      try {
        if(!StringUtils.isEmpty(pValue))
          result = Integer.parseInt(pValue);
     } catch(NumberFormatException nfe) {
       // just default to the passed in value if integer is unparseable
        
     }
    
     return result;
  }

 //------------------------------------------------------------------------------------------

  public String getSearchEnvironmentId() {
    return mSearchEnvironmentId;
  }
  
   public void setSearchEnvironmentId(String pSearchEnvironmentId) {
    mSearchEnvironmentId = pSearchEnvironmentId;
  }
  
  //------------------------------------------------------------------------------------------

  public Locale getLocale() {
    return mLocale;
  }  
  
  //------------------------------------------------------------------------------------------

  public void setLocale( Locale pLocale ) {
    mLocale = pLocale;
  }

  //------------------------------------------------------------------------------------------

  public RepositoryItem getProfile() {
    return mProfile;
  }
  
//------------------------------------------------------------------------------------------

  public void setProfile( RepositoryItem pProfile ) {
    mProfile= pProfile;
  }

  //------------------------------------------------------------------------------------------

  /**
   * Return the current date component.
   */
  public CurrentDate getCurrentDate(){
    // Looks the component up again on each call and casts it; the cached mCurrentDate field is not
    // used here.
    return (CurrentDate)Nucleus.getGlobalNucleus().resolveName( CURRENT_DATE_COMPONENT );
  }

  //------------------------------------------------------------------------------------------
  
  public String getSite() {
    return mSite;
  }

  public void setSite(String pSite) {
    this.mSite = pSite;
  }

  public Collection<String> getSiteIds() {
    return mSiteIds;
  }

  public void setSiteIds(Collection<String> pSiteIds) {
    this.mSiteIds = pSiteIds;
  }

}
