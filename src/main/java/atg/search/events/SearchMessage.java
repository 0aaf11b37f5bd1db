/*
 * Declares the get/set pairs every search activity message exposes: session, parent session, event
 * date, IP address, environment id, locale, profile and activity type. BaseSearchMessage
 * implements it. Its initializeBaseProperties fills the session ids, IP address, profile, date and
 * activity type, and leaves environment id and locale to callers.
 */
package atg.search.events;

import atg.repository.RepositoryItem;

import java.sql.Timestamp;
import java.util.Locale;

/**
 * Basic message that all interactions with the system must have
 * 
 * 
 */
public interface SearchMessage {

  // The class version
  public static String CLASS_VERSION = 
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/events/SearchMessage.java#3 $$Change: 1174377 $";

  public String getSessionId();
  public void setSessionId(String pSessionId) ;
  
  public String getParentSessionId();
  public void setParentSessionId(String pParentSessionId);

  public void setEventDate(Timestamp pEventDate);
  public Timestamp getEventDate();

  public String getIPAddress();
  public void setIPAddress(String pIPAddress) ;
  
  public String getSearchEnvironmentId();
  public void setSearchEnvironmentId(String pSearchEnvironmentId);
  
  public Locale getLocale();
  public void setLocale( Locale pLocale );
  
  public RepositoryItem getProfile();
  public void setProfile( RepositoryItem pProfile );

  public String getActivityType();
  public void setActivityType( String pActivityType );
}
