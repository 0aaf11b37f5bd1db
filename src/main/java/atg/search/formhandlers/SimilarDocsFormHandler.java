package atg.search.formhandlers;

import atg.search.client.SearchSession;
import atg.search.routing.command.search.SearchRequest;
import atg.search.routing.command.search.SimilarDocsRequest;

/** This FormHandler can be used on large search results to
 *  find items similar to (matching on the contents of) the 
 *  item indicated by the target property.
 */
public class SimilarDocsFormHandler extends PagedRequestFormHandler {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/formhandlers/SimilarDocsFormHandler.java#3 $$Change: 1174377 $";

  /** Returns the previous search request from the same session
   */  
  public SearchRequest getPreviousSearchRequest() {
    SearchSession session = null;
    // Falls back to the current request when there is no current request, no session for its
    // token, no previous request, or a previous request that is not a SimilarDocsRequest.
    if (getSearchRequest() != null &&
        (session = getSearchSession(getSearchRequest().getRequestChainToken())) != null &&
        session.getPreviousSearchRequest() != null &&
        session.getPreviousSearchRequest() instanceof SimilarDocsRequest) {
      return session.getPreviousSearchRequest();
    } else {
      return getSearchRequest();
    }
  }

  /** Decodes the passed-in string into a SimilarDocsRequest.
   */
  protected SearchRequest stringToRequest(String pString) {
    // The current request is passed in as the base for decoding, so the result may be null when no
    // request is set yet.
    return SimilarDocsRequest.valueOf(pString, getSearchRequest());
  }

}
