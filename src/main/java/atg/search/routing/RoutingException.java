package atg.search.routing;

/**
 * Serves as the base class for all exceptions for the search routing.
 */
public abstract class RoutingException extends Exception {
  /**
   * Version control ID.
   */
  public static String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/RoutingException.java#3 $$Change: 1174377 $";

  //the request that caused the failure, if known
  private String problematicRequest;

  /**
   * Constructs an instance of RoutingException with the specified detail message.
   * 
   * @param pMessage
   *          the detail message.
   */
  protected RoutingException(String pMessage) {
    // Constructors are protected and the class is abstract, so only the subtypes can be thrown.
    super(pMessage);
  }

  /**
   * Constructs an instance of RoutingException with the specified cause.
   * 
   * @param pCause
   *          the cause
   */
  protected RoutingException(Throwable pCause) {
    super(pCause);
  }

  /**
   * Constructs an instance of RoutingException with the specified detail message and cause.
   * 
   * @param pMessage
   *          the detail message.
   * @param pCause
   *          the cause
   */
  protected RoutingException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }

  /**
   * Constructs an instance of RoutingException with no information.
   * 
   */
  protected RoutingException() {
    // Leaves both the message and the cause null.
    super();
  }

  //returns the problematic request, or an empty string if none was set
  public String getProblematicRequest() {
    // Never returns null, so the value can be concatenated into messages without a check.
    return problematicRequest != null ? problematicRequest : "";
  }
  
  public void setProblematicRequest(String requestString) {
    // Null is accepted and reads back as the empty string.
    problematicRequest = requestString;
  }
}
