package atg.search.formhandlers;

import atg.search.client.SearchSession;
import atg.search.routing.command.search.QueryRequest;
import atg.search.routing.command.search.SearchRequest;

/**
 * Provides default implementation for handling search requests for
 * QueryRequest instances.
 * 
 */
public class QueryFormHandler extends PagedRequestFormHandler {
  //---------------------------------------
  /** Class version string. */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/formhandlers/QueryFormHandler.java#3 $$Change: 1174377 $";
    
  /**
   * Construct and return a SearchRequest instance. The return type will be
   * appropriate for this class (QueryRequest).
   */
  protected SearchRequest stringToRequest(String pString) {
    return QueryRequest.valueOf(pString, getSearchRequest());
  }

  /**
   * Return the previous search request from the search session if it is of
   * the type appropriate for this class (QueryRequest); otherwise return the
   * current search request.
   */
  public SearchRequest getPreviousSearchRequest() {
    SearchSession session = null;
    return ((getSearchRequest() != null &&
             (session = getSearchSession(getSearchRequest().
                                     getRequestChainToken())) != null &&
             session.getPreviousSearchRequest() != null  &&
             session.getPreviousSearchRequest() instanceof QueryRequest)? session.getPreviousSearchRequest() : getSearchRequest());
  }
  
  /**
   * Hook to modify incoming request before the format handler performs the
   * search.
   * 
   * Custom format handler implementations can override the internal search
   * method, then call beforeSearch.  Implementations after the beforeSearch
   * hook can make any necessary modifications to the search at a GUI level
   * (while retaining the method flow of the component and the live access to
   * the incoming search request).
   * 
   * @param pRequest the search request that will be performed
   * @param pSession supplies relevant information about the search session
   * @return the search request to use (non-null)
   */
  protected SearchRequest beforeSearch(SearchRequest pRequest, SearchSession pSession) {
    // The parent's paging substitution runs first, and a facet search may then replace its result
    // again with the stored previous request.
    SearchRequest inRequest = super.beforeSearch(pRequest, pSession);
    // If this is an incremental search request, substitute the last search
    if(pRequest instanceof QueryRequest &&
       ((QueryRequest)inRequest).isFacetSearchRequest() &&
       pSession.getPreviousSearchRequest() != null) {
      // The previous request is reused as it is and its chain token is overwritten, so the object
      // stored in the session is modified directly.
      SearchRequest request = pSession.getPreviousSearchRequest();
      // synchronize the request chain token for reference in the
      // session map
      request.setRequestChainToken(inRequest.getRequestChainToken());
      inRequest = request;
    }
    
    return inRequest;
  }
  
}
