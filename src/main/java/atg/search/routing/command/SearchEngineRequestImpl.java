package atg.search.routing.command;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This general class represents a request to be issued to the search engine or an auxiliary service.
 */
public abstract class SearchEngineRequestImpl extends SearchXMLObject implements SearchEngineRequest,
                                                                                 Serializable {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/SearchEngineRequestImpl.java#3 $$Change: 1174377 $";

  /**
   * Constructor for SearchEngineRequestImpl
   */
  public SearchEngineRequestImpl() {
  }

  // ---------------------------------------------------------------------
  /**
   * Return the request attributes.
   */
  public Map getRequestAttributes() {
    return mRequestAttributes;
  }

  // ---------------------------------------------------------------------
  /**
   * Return an attribute.
   * @param attributeName the attribute name
   * @return the attribute, or null if it does not exist
   */
  public String getRequestAttribute(Object attributeName) {
    // The cast throws ClassCastException when the stored value is not a String, even though
    // setRequestAttribute accepts any object.
    return (String) mRequestAttributes.get(attributeName);
  }

  // ---------------------------------------------------------------------
  /**
   * Set the request attributes.
   */
  public void setRequestAttributes(Map requestAttributes) {
    // Replaces the map rather than copying it. Passing null makes the later get and put calls
    // throw NullPointerException.
    mRequestAttributes = requestAttributes;
  }

  // ---------------------------------------------------------------------
  /**
   * Set an individual attribute.
   * @param attributeName the attribute name
   * @param attributeValue the attribute value
   */
  public void setRequestAttribute(Object attributeName, Object attributeValue) {
    // Writes into the current map, which may be one the caller passed in and still shares.
    mRequestAttributes.put(attributeName, attributeValue);
  }

  // ---------------------------------------------------------------------
  /**
   * Return whether search events should be fired upon completion of this call (applies to
   * query commands only).
   */
  public boolean isFiringSearchEvents() {
    return mFiringSearchEvents;
  }

  // ---------------------------------------------------------------------
  /**
   *  Set whether search events should be fired upon completion of this call.
   */
  public void setFiringSearchEvents (boolean pFiringSearchEvents) {
    mFiringSearchEvents = pFiringSearchEvents;
  }


  //------------------------------------------------------------------------------------------------
  /**
   * Set whether this query should keep response data (on the request).
   * @param keepResponseData whether or not to keep response data.
   */
  public void setKeepingResponseData(boolean keepResponseData) {
    mKeepingResponseData = keepResponseData;
  }


  //------------------------------------------------------------------------------------------------
  /**
   * Return whether this query should keep response data (on the request).
   * @return whether this query is keeping the response data
   */
  public boolean isKeepingResponseData() {
    return mKeepingResponseData;
  }


  // ---------------------------------------------------------------------
  /**
   * Encode the values in the given map, which is uses as a source of values
   * @param pMap the map or values to encode
   * @param pPrefix a prefix to use before the attribute name, or null for none
   * @param pSeparator a separator between the name and value, or null for none
   * @param pSuffix a suffix to use after the attribute value, or null for none
   * @param pDelimiter a delimiter between name-value pairs
   * @return the encoded string, or null if nothing was encoded
   */
  protected String encodeMapData(Map pMap, String pPrefix, String pSeparator, String pSuffix,
                                 String pDelimiter) {
    StringBuilder buffer = new StringBuilder();
    if (pMap != null) {
      // Keys must be Strings or the cast below throws; the pair order follows the map's own
      // iteration order.
      Iterator ii = pMap.keySet().iterator();
      while (ii.hasNext()) {
        if (pPrefix != null)
          buffer.append(pPrefix);
        String key = (String) ii.next();
        buffer.append(key);
        if (pSeparator != null)
          buffer.append(pSeparator);
        // A null value is appended as the text "null".
        buffer.append(pMap.get(key));
        if (pSuffix != null)
          buffer.append(pSuffix);
        // The delimiter goes only between pairs. Example: {a=1,b=2}, prefix null, separator "=",
        // suffix null, delimiter "&" gives "a=1&b=2".
        if (pDelimiter != null && ii.hasNext()) buffer.append(pDelimiter);
      }
    }
    // An empty or null map returns null, not "". So does a map whose only key is "" and whose
    // prefix, separator, value text and suffix all add nothing.
    return (buffer.length() == 0) ? null : buffer.toString();
  }

  // -------------------------------------

  /**
   * This enables the routing level to set logging status for the request.
   * @param pLoggingThisRequest The logging style for this request.  Note that logging at some level must be enabled
   */
  public void setLoggingThisRequest(boolean pLoggingThisRequest) {
    mLoggingThisRequest = pLoggingThisRequest;
  }

  /**
   * Return the logging style of the request.
   * @return whether this command is logging
   */
  public boolean isLoggingThisRequest() {
    return mLoggingThisRequest;
  }

  /**
   * Actions are performed upon a response.  The default implementation returns null; subclasses may override
   * <tt>processResponse</tt> to formulate a response to be interpreted in a different context.
   * @param pResponse The response to the command
   * @return A sub-response that this command produced
   * @exception RoutingCommandException If there is a problem processing the response
   */
  public SearchEngineCommandResponse processResponse(SearchEngineResponse pResponse) throws RoutingCommandException {
    // The default produces no sub-response; subclasses override this to build one.
    return null;
  }

  /**
   * Starts as an empty map, so attribute calls work before any map is set.
   */
  Map<Object, Object> mRequestAttributes = new HashMap<Object, Object>();
  boolean mFiringSearchEvents;
  boolean mKeepingResponseData;
  boolean mLoggingThisRequest;

}
