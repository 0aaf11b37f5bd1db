package atg.search.formhandlers;

import atg.search.client.SearchClientException;
import atg.search.client.SearchSession;
import atg.search.routing.command.search.SearchRequest;
import atg.search.routing.command.search.SearchResponse;

/**
 * A proxy to fetch results for a given search request from the search client.
 */
public interface ResultsFetchingProxy {
  /**
   * Fields declared in an interface are implicitly public static final, so this identifier string
   * is a compile-time constant that every implementing proxy class inherits unchanged.
   */
  String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/formhandlers/ResultsFetchingProxy.java#3 $$Change: 1174377 $";

  /**
   * Fetches results for a given search request from the search client using
   * the given form handler and session instances.
   * 
   * @param pFormHandler the form handler object which invokes this method.
   * @param pRequest the search request to send to the search client.
   * @param pSession the search session used for the search.
   * @return the fetched search results.
   */
  SearchResponse fetch(BaseSearchFormHandler pFormHandler, SearchRequest pRequest,
      SearchSession pSession) throws SearchClientException;
}
