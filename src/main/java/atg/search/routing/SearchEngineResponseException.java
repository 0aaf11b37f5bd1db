package atg.search.routing;

/**
 * Subclass of RoutingException used to indicate a failure in processing a search engine response.
 */
public class SearchEngineResponseException
  extends RoutingException {
  //-------------------------------------
  /**
   * Version control ID.
   */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/SearchEngineResponseException.java#3 $$Change: 1174377 $";


  //-------------------------------------
  /**
   * Constructs an instance of SearchEngineResponseException with the specified detail message.
   * 
   * @param pMessage
   *          the detail message.
   */
  public SearchEngineResponseException(String pMessage) {
    // Only the message is set; the cause stays null.
    super(pMessage);
  }

  //-------------------------------------
  /**
   * Constructs an instance of SearchEngineResponseException with the specified cause.
   * 
   * @param pCause
   *          the cause
   */
  public SearchEngineResponseException(Throwable pCause) {
    // The message is taken from the cause, as with Exception, which suits wrapping a parse or I/O
    // failure.
    super(pCause);
  }

  //-------------------------------------
  /**
   * Constructs an instance of SearchEngineResponseException with the specified detail message and cause.
   * 
   * @param pMessage
   *          the detail message.
   * @param pCause
   *          the cause
   */
  public SearchEngineResponseException(String pMessage, Throwable pCause) {
    // Keeps both the message and the underlying cause of the response failure.
    super(pMessage, pCause);
  }
}
