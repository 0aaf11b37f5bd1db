/*
 * Stand-in for the host framework's atg.core.exception.ContainerException, the
 * base of exceptions that carry a cause.
 */
package atg.core.exception;

/**
 * An exception that carries a cause.
 */
public class ContainerException extends Exception {

  public ContainerException(String pMessage) {
    super(pMessage);
  }

  public ContainerException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }

  public ContainerException(Throwable pCause) {
    super(pCause);
  }
}
