/*
 * Wraps a categorize request and, optionally, its response as a query activity message for
 * logging. Both constructors pass the request to QueryMessage, which stores it and copies its site
 * ids. The three-argument form also records the search environment id and the response. The
 * accessors then cast the stored request and response back to their categorize types.
 */
package atg.search.events;

import atg.search.routing.SearchTargetNames;
import atg.search.routing.command.search.CategorizeRequest;
import atg.search.routing.command.search.SearchRequest;

/**
 * This is the class for all Categorize activity message components.
 * 
 * 
 */
public class CategorizeMessage extends QueryMessage {
  //------------------------------------
  //
  // CLASS VERSION
  //
  //------------------------------------

  /**
   * Class version string
   */

  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/events/CategorizeMessage.java#3 $$Change: 1174377 $";

  //------------------------------------
  //
  // CONSTRUCTORS
  //
  //------------------------------------

  //------------------------------------
  /**
   * Constructor.
   */
  public CategorizeMessage(SearchRequest pClientRequest) {
    super(pClientRequest);
  }

  public CategorizeMessage(CategorizeRequest pRequest,
      SearchTargetNames pTargets, CategorizeRequest.Response pResults) {
    super(pRequest);
    // pTargets must not be null. Its environment id is set after super has stored the request and
    // site information.
    setSearchEnvironmentId(pTargets.getSearchEnvironmentId());
    setResults(pResults);
  }

  //------------------------------------
  //
  // UTILITY METHODS
  //
  //------------------------------------

  //------------------------------------
  /**
   * Returns a text representation of this Activity Message Component.
   */
  @Override
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append(super.toString());
    return buf.toString();
  }

  public CategorizeRequest getRequest() {
    // The one-argument constructor accepts any SearchRequest. A message built around another
    // request type makes this cast throw ClassCastException.
    return (CategorizeRequest) getSearchRequest();
  }

  public String getQueryText() {
    // For this message type the logged query text is the request's input. It needs the stored
    // request to be non-null.
    return getRequest().getInput();
  }

  public CategorizeRequest.Response getCategorizeResults() {
    // Returns null when no response was set, as with the one-argument constructor.
    return (CategorizeRequest.Response) getResults();
  }

}
