package atg.search.routing.command;

import java.util.Map;

/**
 * This general interface represents a request to be issued to the search engine or an auxiliary service.
 */
public interface SearchEngineRequest {
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/SearchEngineRequest.java#3 $$Change: 1174377 $";
   
  // ---------------------------------------------------------------------
  /**
   * Subclasses of this base type must implement this method to return itself in XML format
   * @return formatted XML request message
   */
  public String toXML()
    throws IncompleteCommandException;
  
  
  //------------------------------------------------------------------------------------------------
  /**
   * Return the actual request or log id (if applicable).
   */
  public String getRequestTag();


  /**
   * Return the request attributes.
   */
  public Map getRequestAttributes();

  /**
   * Return an attribute.
   * @param attributeName the attribute name
   * @return the attribute, or null if it does not exist
   */
  public String getRequestAttribute(Object attributeName);

  /**
   * Set the request attributes.
   * @param requestAttributes key/value pairs that provide insight into request attributes
   */
  public void setRequestAttributes(Map requestAttributes);

  /**
   * Set an individual attribute.
   * @param attributeName the attribute name
   * @param attributeValue the attribute value
   */
  public void setRequestAttribute(Object attributeName, Object attributeValue);

  /**
   * Return whether search events should be fired upon completion of this call (applies to query commands only).
   */
  public boolean isFiringSearchEvents();

  /**
   * Set whether search events should be fired upon completion of this call
   * @param firingSearchEvents whether to fire search events, or not
   */
  public void setFiringSearchEvents(boolean firingSearchEvents);

  /**
   * Set whether this query should keep response data (on the request).
   * @param keepResponseData whether or not to keep response data.
   */
  public void setKeepingResponseData(boolean keepResponseData);


  /**
   * Return whether this query should keep response data (on the request).
   * @return whether this query is keeping the response data
   */
  public boolean isKeepingResponseData();




  /**
   * This enables the routing level to set logging status for the request.
   * @param loggingThisRequest The logging style for this request.  Note that logging at some level must be enabled
   */
  public void setLoggingThisRequest(boolean loggingThisRequest);

  /**
   * Return the logging style of the request.
   * @return whether this command is logging
   */
  public boolean isLoggingThisRequest();


  /**
   * This method processes the completed action.
   */
  public SearchEngineCommandResponse processResponse(SearchEngineResponse response)
    throws RoutingCommandException;
}
