package atg.search.client;

import atg.search.routing.RoutingException;

/**
 * Exceptions that may occur if the search service fails to function properly.
 */
public class SearchClientException
  extends RoutingException
{

  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/client/SearchClientException.java#3 $$Change: 1174377 $";

  public SearchClientException(String pMessage) {
    super(pMessage);
  }

  /**
   * This keeps the original failure as the cause, so callers can unwrap the underlying error.
   */
  public SearchClientException(Throwable pCause) {
    super(pCause);
  }

  public SearchClientException(
    String pMessage,
    Throwable pCause)
  {
    super(pMessage, pCause);
  }

}
