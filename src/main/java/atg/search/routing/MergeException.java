package atg.search.routing;

/**
 * Subclass of RoutingException used to indicate a failure in a merge operation.
 */
public class MergeException extends RoutingException {
  /**
   * Version control ID.
   */
  public static String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/MergeException.java#3 $$Change: 1174377 $";

  /**
   * Constructs an instance of MergeException with the specified detail message.
   * 
   * @param pMessage
   *          the detail message.
   */
  public MergeException(String pMessage) {
    // Only the message is set; the cause stays null.
    super(pMessage);
  }

  /**
   * Constructs an instance of MergeException with the specified cause.
   * 
   * @param pCause
   *          the cause
   */
  public MergeException(Throwable pCause) {
    // The message is taken from the cause, as with Exception.
    super(pCause);
  }

  /**
   * Constructs an instance of MergeException with the specified detail message and cause.
   * 
   * @param pMessage
   *          the detail message.
   * @param pCause
   *          the cause
   */
  public MergeException(String pMessage, Throwable pCause) {
    // Keeps both the message and the cause for the stack trace.
    super(pMessage, pCause);
  }
}
