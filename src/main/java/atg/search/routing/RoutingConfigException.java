package atg.search.routing;

/**
 * Subclass of RoutingException used to indicate that the configuration is incorrect or incomplete.
 */
public class RoutingConfigException extends RoutingException {

  /**
   * Version control ID.
   */
  public static String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/RoutingConfigException.java#3 $$Change: 1174377 $";

  /**
   * Constructs an instance of RoutingConfigException with the specified detail message.
   * 
   * @param pMessage
   *          the detail message.
   */
  public RoutingConfigException(String pMessage) {
    // Only the message is set; the cause stays null.
    super(pMessage);
  }

  /**
   * Constructs an instance of RoutingConfigException with the specified cause.
   * 
   * @param pCause
   *          the cause
   */
  public RoutingConfigException(Throwable pCause) {
    // The message is taken from the cause, as with Exception.
    super(pCause);
  }

  /**
   * Constructs an instance of RoutingConfigException with the specified detail message and cause.
   * 
   * @param pMessage
   *          the detail message.
   * @param pCause
   *          the cause
   */
  public RoutingConfigException(String pMessage, Throwable pCause) {
    // Keeps both the message and the cause, for configuration that failed while being read.
    super(pMessage, pCause);
  }
}
