/*
 * Stand-in for the host framework's atg.droplet.DropletException: an error of a
 * page's component, such as a form exception of a form handler.
 */
package atg.droplet;

import javax.servlet.ServletException;

/**
 * An error of a page's component.
 */
public class DropletException extends ServletException {

  public DropletException(String pMessage) {
    super(pMessage);
  }

  public DropletException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }
}
