package atg.search.routing;

/**
 * Subclass of RoutingException used to indicate a failure in the repositories used by the search
 * routing system.
 */
public class RoutingRepositoryException extends RoutingException {
  /**
   * Version control ID.
   */
  public static String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/RoutingRepositoryException.java#3 $$Change: 1174377 $";

  /**
   * Constructs an instance of RoutingRepositoryException with the specified detail message.
   * 
   * @param pMessage
   *          the detail message.
   */
  public RoutingRepositoryException(String pMessage) {
    // Only the message is set; the cause stays null.
    super(pMessage);
  }

  /**
   * Constructs an instance of RoutingRepositoryException with the specified cause.
   * 
   * @param pCause
   *          the cause
   */
  public RoutingRepositoryException(Throwable pCause) {
    // The message is taken from the cause, as with Exception.
    super(pCause);
  }

  /**
   * Constructs an instance of RoutingRepositoryException with the specified detail message and cause.
   * 
   * @param pMessage
   *          the detail message.
   * @param pCause
   *          the cause
   */
  public RoutingRepositoryException(String pMessage, Throwable pCause) {
    // Keeps both the message and the cause of the repository failure.
    super(pMessage, pCause);
  }
}
