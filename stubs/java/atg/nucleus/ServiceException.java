/*
 * Stand-in for the host framework's atg.nucleus.ServiceException: a component
 * could not start or stop.
 */
package atg.nucleus;

/**
 * A component could not start or stop.
 */
public class ServiceException extends Exception {

  public ServiceException(String pMessage) {
    super(pMessage);
  }

  public ServiceException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }
}
