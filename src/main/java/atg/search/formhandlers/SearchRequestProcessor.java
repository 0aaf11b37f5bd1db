package atg.search.formhandlers;

import atg.search.client.SearchClientException;
import atg.search.routing.command.search.SearchRequest;
import atg.servlet.DynamoHttpServletRequest;

/**
 * A callback interface for directly processing requests which are about to be sent to the
 * Search Server.  Form handlers can use concrete implementations of this interface to perform
 * custom operations on an outgoing request.
 *
 */
public interface SearchRequestProcessor {
  /**
   * processSearchRequest returns a SearchRequest, so an implementation may modify the given
   * request or return a different one. Interface fields are implicitly final, so this identifier
   * string is constant.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/formhandlers/SearchRequestProcessor.java#3 $$Change: 1174377 $";

  /**
   * Processes the current Search Request immediately before it is submitted to the
   * Search Server.
   *
   * @param pSearchRequest the Search Request which is about to be executed.
   * @param pRequest the current servlet request
   *
   * @param pReservedParam the object passed to this method.
   */
  public SearchRequest processSearchRequest(SearchRequest pSearchRequest,
                                            DynamoHttpServletRequest pRequest,
                                            Object pReservedParam)
    throws SearchClientException;
}
