package atg.search.events;

import atg.nucleus.dms.DASMessageSource;

import java.io.Serializable;

//---------------------------------------------------------------------------
/**
 *    This class is a JMS message source. It defines
 *    Ports for sending all the various types of messages.
 */
//---------------------------------------------------------------------------
public class SearchMessageSource
    extends DASMessageSource
{


  public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/events/SearchMessageSource.java#3 $$Change: 1174377 $";


  /**
   * Holds a port name, not a port object; it stays null until set through configuration, and it is
   * passed unchanged to fireObjectMessage.
   */
  String mQueryPortName ;
  
  /**
   * Set the name of the Outbound Port to send query messages over.
   **/
  public void  setQueryPortName(String pQueryPortName)
    { 
         mQueryPortName =pQueryPortName; 

    }
  /**
   * Returns the name of the Outbound Port to send query messages over.
   **/
  public String getQueryPortName ()
   {
        return  mQueryPortName;
   }
   
  String mViewContentPortName ;
  
  /**
   * Set the name of the Outbound Port to send view content messages over.
   **/
  public void  setViewContentPortName(String pViewContentPortName)
    { 
         mViewContentPortName =pViewContentPortName; 

    }
  /**
   * Returns the name of the Outbound Port to send view content messages over.
   **/
  public String getViewContentPortName ()
   {
        return  mViewContentPortName;
   }
   
   
  /**
   * Names the port for the first message sent about a search environment id that the session has
   * not seen before.
   */
  String mUseSearchEnvironmentPortName;
  
  /**
   * Set the name of the Outbound Port that sends an initial message
   * about a new search environment session.
   **/
  public void  setUseSearchEnvironmentPortName(String pUseSearchEnvironmentPortName)
    { 
         mUseSearchEnvironmentPortName =pUseSearchEnvironmentPortName; 

    }
  /**
   * Returns the name of the Outbound Port that sends an initial message
   * about a new search environment session.
   **/
  public String getUseSearchEnvironmentPortName ()
   {
        return  mUseSearchEnvironmentPortName;
   }
   
  String mSearchClickThroughPortName ;
  
  /**
   * Set the name of the Outbound Port to send search click through messages over.
   **/
  public void  setSearchClickThroughPortName(String pSearchClickThroughPortName)
    { 
         mSearchClickThroughPortName =pSearchClickThroughPortName; 

    }
  /**
   * Returns the name of the Outbound Port to send search click through messages over.
   **/
  public String getSearchClickThroughPortName ()
   {
        return  mSearchClickThroughPortName;
   }
   
   
//----------------------------------------
//  The JMS "headers"

String mQueryMessageJMSType = null;

/**
 * Returns the value of the  JMS header of Query  events.
 **/
public String getQueryMessageJMSType(){return mQueryMessageJMSType;}
/**
 * Set the value of the  JMS header of Query  events.
 **/
public void setQueryMessageJMSType(String pQueryMessageJMSType)
      {mQueryMessageJMSType = pQueryMessageJMSType;}

/**
 * Each message kind carries its own JMS type string; every one defaults to null until configured.
 */
String mViewContentMessageJMSType = null;

/**
 * Returns the value of the  JMS header of View Content  events.
 **/
public String getViewContentMessageJMSType(){return mViewContentMessageJMSType;}
/**
 * Set the value of the  JMS header of View Content  events.
 **/
public void setViewContentMessageJMSType(String pViewContentMessageJMSType)
      {mViewContentMessageJMSType = pViewContentMessageJMSType;}

String mUseSearchEnvironmentMessageJMSType = null;

/**
 * Returns the value of the  JMS header of Use Search Environment  events.
 **/
public String getUseSearchEnvironmentMessageJMSType(){return mUseSearchEnvironmentMessageJMSType;}
/**
 * Set the value of the  JMS header of  Use Search Environment  events.
 **/
public void setUseSearchEnvironmentMessageJMSType(String pUseSearchEnvironmentMessageJMSType)
      {mUseSearchEnvironmentMessageJMSType = pUseSearchEnvironmentMessageJMSType;}

String mSearchClickThroughMessageJMSType = null;

/**
 * Returns the value of the  JMS header of Search Click Through  events.
 **/
public String getSearchClickThroughMessageJMSType(){return mSearchClickThroughMessageJMSType;}
/**
 * Set the value of the  JMS header of  Search Click Through  events.
 **/
public void setSearchClickThroughMessageJMSType(String pSearchClickThroughMessageJMSType)
      {mSearchClickThroughMessageJMSType = pSearchClickThroughMessageJMSType;}


//----------------------------------------
//  The actual sending methods
public void sendQueryMessage(Serializable pQueryMessage){
     // Sends the message on the port named by queryPortName with queryMessageJMSType as its JMS
     // type; every query kind (simple, tree, browse, structured, similar docs, categorize) goes
     // through this one port.
     fireObjectMessage(pQueryMessage, getQueryPortName(),   getQueryMessageJMSType());
  }


/**
 * Sends a View Content message.
 **/
public void sendViewContentMessage(Serializable pViewContentMessage){
    
    // View content messages use their own port and JMS type, separate from the query port.
    fireObjectMessage(pViewContentMessage, getViewContentPortName(),  getViewContentMessageJMSType());
    
  }
  
/**
 * The method name is misspelled as "Environmet"; callers such as SearchMessageTools use this exact
 * spelling, so renaming it means updating every caller.
 */
public void sendUseSearchEnvironmetMessage(Serializable pUseSearchEnvironmentMessage) {
  fireObjectMessage(pUseSearchEnvironmentMessage, getUseSearchEnvironmentPortName(), getUseSearchEnvironmentMessageJMSType());
}

public void sendSearchClickThroughMessage(Serializable pSearchClickThroughMessage){
    
    // Click-through messages are sent only through this method; SearchMessageTools has no sender
    // for them.
    fireObjectMessage(pSearchClickThroughMessage, getSearchClickThroughPortName(),  getSearchClickThroughMessageJMSType());
    
  }
  
  

}
