package atg.search.routing.command;

import atg.search.routing.RoutingException;

/**
 * Exception to be thrown when a problem occurs while attempting to process a particular command.
 */
public class RoutingCommandException extends RoutingException {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/RoutingCommandException.java#3 $$Change: 1174377 $";

  /**
   *Constructor for RoutingCommandException.
   * @param pMessage Error message associated with this exception
   */
  public RoutingCommandException(String pMessage) {
    super(pMessage);
  }

  /**
   * Constructor for RoutingCommandException.
   * @param pCause The throwable cause for this exception
   */
  public RoutingCommandException (Throwable pCause) {
    // Wraps a lower-level failure as the cause while processing a command.
    super(pCause);
  }

  /**
   * Constructor for RoutingCommandException.
   * @param pMessage Error message associated with this exception
   * @param pCause The throwable cause for this exception
   */
  public RoutingCommandException (String pMessage, Throwable pCause) {
    // Keeps both a message and the underlying cause for a failed command.
    super(pMessage, pCause);
  }
}
