/*
 * Holds configured IP address patterns and login ids, and answers whether a given address or login
 * matches one of them. Every check returns false while the applyFilter flag is off, which is the
 * default. The setters copy the incoming arrays, trimming each element and turning null elements
 * into empty strings. Empty entries are then skipped by the IP check and never equal a non-empty
 * login.
 */
package atg.search.events;

import atg.core.util.StringUtils;
import atg.nucleus.GenericService;

import java.util.StringTokenizer;

public class MessageFilter extends GenericService{
  
  /**
   * Class version string
   */

  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/events/MessageFilter.java#3 $$Change: 1174377 $";

  
  /**
   * CONSTANTS
   */
  public static final String IP_ADDRESS_DELIMITER = ".";
  public static final int NUM_IP_TOKENS = 4;
  
  String[] mIPAddressList = null;
  public String[] getIPAddressList() {
    return mIPAddressList;
  }

  public void setIPAddressList(String[] pIPAddressList) {
    if ( pIPAddressList != null ) {
      // A new array is built, so the caller's array is left unchanged. A null argument is stored
      // as null, and the IP check then returns false.
      String[] newAddressList = new String[pIPAddressList.length];
      for ( int i=0; i < pIPAddressList.length; i++ ) {
        if ( pIPAddressList[i] == null ) {
          newAddressList[i] = "";
        }
        else {
          newAddressList[i] = pIPAddressList[i].trim();
          
        }
      }
      pIPAddressList = newAddressList;
    }
    mIPAddressList = pIPAddressList;
  }
  
  //------------------------------------
  String[] mLoginList = null;
  public String[] getLoginList() {
    return mLoginList;
  }

  public void setLoginList(String[] pLoginList) {
    mLoginList = pLoginList;
    if ( pLoginList != null ) {
      String[] newLoginList = new String[pLoginList.length];
      for ( int i=0; i < pLoginList.length; i++ ) {
        if ( pLoginList[i] == null ) {
          newLoginList[i] = "";
        }
        else {
          newLoginList[i] = pLoginList[i].trim();
          
        }
      }
      pLoginList = newLoginList;
    }
    mLoginList = pLoginList;
  }
  
  //------------------------------------
  
  /**
   * Checks whether the IP address matches one of the configured
   * addresses, where a "*" part matches any value.
   */
  public boolean checkForIPAddressExistance( String pIPAddress ) {
    
    // While the filter is off, no address matches, whatever the list holds.
    if ( !isApplyFilter() ) {
      
      if ( this.isLoggingDebug() ) 
        logDebug ( "Apply Filter flag value is :"+isApplyFilter() );
      
      return false;
    }
    
    if ( StringUtils.isEmpty( pIPAddress ) ) {
      
      if ( this.isLoggingDebug() )
        logDebug ( "IPAddress parameter passed in is empty." );
      
      return false;
      
    }

    if ( getIPAddressList() == null ) {
      return false;
    }

    boolean matchFound = false;

    for ( int i=0; i < getIPAddressList().length; i++ ) {
      String entry = getIPAddressList()[i];

      if ( this.isLoggingDebug() )
        logDebug("IPAddress Config value is :" + entry );
      
       if ( !StringUtils.isEmpty( entry ) ) {
         StringTokenizer tk = new StringTokenizer( entry, IP_ADDRESS_DELIMITER );
         StringTokenizer userIPAddress = new StringTokenizer( pIPAddress, IP_ADDRESS_DELIMITER );

         StringBuffer sbf = new StringBuffer();
         
        while ( tk.hasMoreTokens() && userIPAddress.hasMoreTokens() ) {
          String token = tk.nextToken().trim();

          if ( token.equalsIgnoreCase("*") ) { // This is wildcard character
              userIPAddress.nextToken();
              sbf.append("*");
          }
          else {
            String passdToken = userIPAddress.nextToken();
            sbf.append( passdToken );
          }

          if ( tk.hasMoreTokens() ) {
            sbf.append(IP_ADDRESS_DELIMITER);
          }  
          
        } // end of while
        
        if ( this.isLoggingDebug() )
          logDebug("Converted IPAddress value is:" + sbf.toString() );
        
        // The comparison ignores case and needs an exact string match against the stored, already
        // trimmed entry.
        if ( sbf.toString().trim().equalsIgnoreCase( entry ) ) {
          matchFound = true;
          break;
        }
        
       }

    }
    
    return matchFound;
  }

  
  /**
   * Checks for the existance of the login id. 
   */
  public boolean checkForLoginExistance( String pLogin ) {

    if ( !isApplyFilter() ) {
      
      if ( this.isLoggingDebug() ) 
        logDebug ( "Apply Filter flag value is :"+isApplyFilter() );
      
      return false;
    }

    // The flag is checked here and again inside checkForExistance.
    return checkForExistance ( getLoginList(), pLogin );
    
  }
  
    //------------------------------------
  
  public boolean checkForExistance( String[] pList, String pEntry ) {
    
    // Returns false for a null list, an empty entry or a disabled filter. Otherwise it returns
    // true on the first element equal to the entry, ignoring case.
    if ( pList == null ) {
      
      if ( this.isLoggingDebug() )
        logDebug( "List is NULL" );
      
      return false;
    }
    
    if ( StringUtils.isEmpty( pEntry ) ) {
      
      if ( this.isLoggingDebug() ) 
        logDebug ( "Parameter passed is empty." );
      
      return false;
    }

    if ( !isApplyFilter() ) {
      
      if ( this.isLoggingDebug() ) 
        logDebug ( "Apply Filter flag value is :"+isApplyFilter() );
      
      return false;
    }
    
    for ( int i=0; i < pList.length; i++ ) {
      
      if ( pEntry.equalsIgnoreCase( pList[i] ) ) {
      
        if ( this.isLoggingDebug() )
          logDebug( "Found a matching item." );
          
        return true;
      }
    }
    
    return false;
  }
    
    
    
    //------------------------------------
    boolean mApplyFilter = false;

    public boolean isApplyFilter() {
      return mApplyFilter;
    }

    public void setApplyFilter(boolean pApplyFilter) {
      mApplyFilter = pApplyFilter;
    }
  
    
    
    
}
