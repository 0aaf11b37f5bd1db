package atg.search.formhandlers;

import atg.search.client.SearchClientException;
import atg.search.routing.command.search.SearchResponse;
import atg.servlet.DynamoHttpServletRequest;

/**
 * A callback interface for directly processing redirects that have returned from the
 * Search Server.  Form handlers which are provided with an concrete implementation
 * of this interface will redirect either to the location returned by the provided
 * processor, or to the value of their redirect-URL property if the provided processor
 * returns null.
 *
 */
public interface SearchRedirectProcessor {
  /**
   * Implementations provide two hooks. handleAutoRedirect returns whether form processing may
   * continue. getRedirect returns a target URL, or null to fall back to the handler's redirectURL
   * property. Fields declared in an interface are implicitly final, so this identifier string is a
   * constant even though final is not written.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/formhandlers/SearchRedirectProcessor.java#3 $$Change: 1174377 $";

  /**
   * Performs a given action on a Search Redirect.  Typically this will entail modification
   * of the session or request object by using the redirect property.
   *
   * @param pRedirectProperty the property used for indicating the redirect.
   * @param pRequest the servlet request for the form handler.
   * @param pRedirectURL the redirect URL this handler can set as a result of running the
   * redirect.
   *
   * @return a boolean indicating whether we can continue processing.
   */
  public boolean handleAutoRedirect(SearchResponse pRedirectProperty,
                                    DynamoHttpServletRequest pRequest,
                                    Object pRedirectURL)
    throws SearchClientException;
  
  /**
   * Gets a URL to redirect to based on information contained within the given SearchResponse.
   * If null is returned, redirection will occur to the value of the form handler property
   * {@link BaseSearchFormHandler#getRedirectURL()}
   *
   * @param pRedirectProperty the property used for indicating the redirect.
   *
   * @return the URL to redirect to.
   */
  public String getRedirect(SearchResponse pRedirectProperty);
}
