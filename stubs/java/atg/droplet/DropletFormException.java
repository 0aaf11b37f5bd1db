/*
 * Stand-in for the host framework's atg.droplet.DropletFormException: an error
 * in the values a form submitted.
 */
package atg.droplet;

/**
 * An error in the values a form submitted.
 */
public class DropletFormException extends DropletException {

  public DropletFormException(String pMessage) {
    super(pMessage);
  }
}
