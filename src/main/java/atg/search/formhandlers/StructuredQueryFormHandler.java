/*
 * Runs paged structured queries by turning an encoded string back into a StructuredQueryRequest.
 * When asked for the previous request, it prefers the one the session stored, provided that one is
 * also a structured query.
 */
package atg.search.formhandlers;

import atg.search.client.SearchSession;
import atg.search.routing.command.search.SearchRequest;
import atg.search.routing.command.search.StructuredQueryRequest;

/** This FormHandler executes paged StructuredQueryRequests.
 */
public class StructuredQueryFormHandler extends PagedRequestFormHandler {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/formhandlers/StructuredQueryFormHandler.java#3 $$Change: 1174377 $";

  /** Returns the previous search request from the same session
   */  
  public SearchRequest getPreviousSearchRequest() {
    SearchSession session = null;
    // Falls back to the current request if there is no current request, no session for its chain
    // token, no stored previous request, or a stored request of another type.
    if (getSearchRequest() != null &&
        (session = getSearchSession(getSearchRequest().getRequestChainToken())) != null &&
        session.getPreviousSearchRequest() != null &&
        session.getPreviousSearchRequest() instanceof StructuredQueryRequest) {
      return session.getPreviousSearchRequest();
    } else {
      return getSearchRequest();
    }
  }

  /** Decodes the passed-in string into a StructuredQueryRequest.
   */
  protected SearchRequest stringToRequest(String pString) {
    return StructuredQueryRequest.valueOf(pString, getSearchRequest());
  }
}
