package atg.search.formhandlers;

import atg.search.client.SearchSession;
import atg.search.routing.command.search.BrowseRequest;
import atg.search.routing.command.search.SearchRequest;

/**
 * The BrowseFormHandler provides a specific form handler for the browse
 * operation.
 * 
 * @version $Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/formhandlers/BrowseFormHandler.java#3 $
 */
public class BrowseFormHandler extends PagedRequestFormHandler {
  //---------------------------------------
  /** Class version string. */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/formhandlers/BrowseFormHandler.java#3 $$Change: 1174377 $";
    
  /**
   * Return the previous search request from the search session if it is of
   * the type appropriate for this class (BrowseRequest); otherwise return the
   * current search request.
   */
  public SearchRequest getPreviousSearchRequest() {
    SearchSession session = null;
    // The session is assigned inside the condition; short-circuit evaluation means it is used only
    // after it has been checked for null. A stored request of any other type falls back to the
    // current request.
    return ((getSearchRequest() != null &&
             (session = getSearchSession(getSearchRequest().
                                     getRequestChainToken())) != null &&
             session.getPreviousSearchRequest() != null  &&
             session.getPreviousSearchRequest() instanceof BrowseRequest)? session.getPreviousSearchRequest() : getSearchRequest());
  }
  
  /**
   * Return a SearchRequest instance of a type appropriate for this
   * form handler (BrowseRequest).
   */
  protected SearchRequest stringToRequest(String pString) {
    // Parsing is seeded with the current request, which may be null.
    return BrowseRequest.valueOf(pString, getSearchRequest());
  }
}
