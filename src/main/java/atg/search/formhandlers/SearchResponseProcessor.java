package atg.search.formhandlers;

import atg.search.client.SearchClientException;
import atg.search.routing.command.search.SearchResponse;
import atg.servlet.DynamoHttpServletRequest;

/**
 * A callback interface for directly processing responses which have been returned from the
 * Search Server.  Form handlers can use concrete implementations of this interface to perform
 * custom operations on an incoming response.
 *
 */
public interface SearchResponseProcessor {
  /**
   * processSearchResponse returns a SearchResponse, so an implementation may adjust the given
   * response or substitute another one. Interface fields are implicitly final, so this identifier
   * string is constant.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/formhandlers/SearchResponseProcessor.java#3 $$Change: 1174377 $";

  /**
   * Processes the current Search Response immediately before it is returned to the form handler.
   *
   * @param pSearchResponse The Search Response which is about to be returned to the form handler
   * @param pRequest the current servlet request
   *
   * @param pReservedParam the object passed to this method.
   */
  public SearchResponse processSearchResponse(SearchResponse pSearchResponse,
                                              DynamoHttpServletRequest pRequest,
                                              Object pReservedParam)
    throws SearchClientException;
}
