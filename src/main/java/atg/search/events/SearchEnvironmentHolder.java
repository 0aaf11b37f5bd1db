/*
 * Keeps a collection of search environment ids. Callers can add ids and later test whether an id
 * is present. Both add and isElementExists trim the id and ignore null or empty input, so lookups
 * match how ids were stored.
 */
package atg.search.events;

import atg.core.util.StringUtils;
import atg.nucleus.GenericService;

import java.util.ArrayList;
import java.util.Collection;

/**
 *
 * This is to maintain a collection of <code>searchEnvironmentId</code> used for monitoring
 * the data collection.
 *
 *
 */
public class SearchEnvironmentHolder extends GenericService
{

  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/events/SearchEnvironmentHolder.java#3 $$Change: 1174377 $";


   /**
   * Utility Methods
   */

  /**
   * Returns a text representation of the held environment ids.
  **/

  public String toString() {

     StringBuffer buf = new StringBuffer();

     // This uses the getter, so it prints an empty list rather than failing when nothing was set.
     buf.append(" Current list of ids :" + getEnvironmentIds().toString() + ", " );

     return buf.toString();
  }

  //------------------------------------

  Collection mEnvironmentIds;

  public Collection getEnvironmentIds() {
    // The backing collection is created lazily. The getter therefore never returns null, even
    // after setEnvironmentIds(null).
    if (mEnvironmentIds == null)
      mEnvironmentIds = new ArrayList();
      
    return mEnvironmentIds;
  }

  public void setEnvironmentIds(Collection pEnvironmentIds) {
    mEnvironmentIds = pEnvironmentIds;
  }

  public void add( String pEnvironmentId ) {

    if ( isLoggingDebug() ) {
      logDebug("Entering add()");
      logDebug( "EnvironmentId value is :" + pEnvironmentId );
    }

    if ( StringUtils.isEmpty( pEnvironmentId ) ) {
      if ( isLoggingDebug() )
        logDebug ( "EnvironmentId is **EMPTY**" );

      return;
    }

    // With the default ArrayList, adding the same id twice stores it twice.
    getEnvironmentIds().add( pEnvironmentId.trim() );

  }

  public boolean isElementExists( String pEnvironmentId ){

    if ( isLoggingDebug() ) {
      logDebug("Entering isElementExists()");
      logDebug( "EnvironmentId value is :" + pEnvironmentId );
    }

    if ( StringUtils.isEmpty( pEnvironmentId ) ) {
      if ( isLoggingDebug() )
        logDebug ( "EnvironmentId is **EMPTY**" );

      return false;
    }

    // contains relies on the collection's equals checks, so the lookup is case-sensitive for
    // strings.
    if ( getEnvironmentIds().contains( pEnvironmentId.trim() ) ) {
      if ( isLoggingDebug() )
        logDebug( "EnvironmentId " + pEnvironmentId + " found in the collection." );

      return true;
    }

    if ( isLoggingDebug() )
      logDebug( "EnvironmentId " + pEnvironmentId + " **NOT** found in the collection." );

    return false;
  }
}
