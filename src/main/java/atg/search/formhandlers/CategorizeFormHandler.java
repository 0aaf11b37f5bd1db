package atg.search.formhandlers;

import atg.search.client.SearchSession;
import atg.search.routing.command.search.CategorizeRequest;
import atg.search.routing.command.search.SearchRequest;

/**
 * The CategorizeFormHandler provides a specific form handler for the categorize
 * operation.
 * 
 * @version $Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/formhandlers/CategorizeFormHandler.java#3 $
 */
public class CategorizeFormHandler extends BaseSearchFormHandler {
  //---------------------------------------
  /** Class version string. */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/formhandlers/CategorizeFormHandler.java#3 $$Change: 1174377 $";
    
  //------------------------------------
  // property: PreviousSearchRequest
  /**
   * Return the previous search request from the search session if it is of
   * the type appropriate for this class (CategorizeRequest); otherwise return
   * the current search request.
   */
  public SearchRequest getPreviousSearchRequest() {
    SearchSession session = null;
    // The session is assigned inside the condition and is read only after the null check succeeds.
    return ((getSearchRequest() != null &&
             (session = getSearchSession(getSearchRequest().
                                     getRequestChainToken())) != null &&
             session.getPreviousSearchRequest() != null  &&
             session.getPreviousSearchRequest() instanceof CategorizeRequest)? session.getPreviousSearchRequest() : getSearchRequest());
  }
  
  /**
   * Return a SearchRequest instance of a type appropriate for this
   * form handler (CategorizeRequest).
   */
  protected SearchRequest stringToRequest(String pString) {
    return CategorizeRequest.valueOf(pString, getSearchRequest());
  }
}
