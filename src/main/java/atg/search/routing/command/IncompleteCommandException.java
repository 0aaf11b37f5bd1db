/*
 * Exception a request raises when its XML cannot be built because a mandatory argument is absent;
 * it also wraps a RoutingException or carries a free-form message.
 */
package atg.search.routing.command;

import atg.search.routing.RoutingException;

/**
 * Exception indicating that a search request has a problem with particular required/mandatory parameter.
 */
public class IncompleteCommandException extends RoutingException {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/IncompleteCommandException.java#3 $$Change: 1174377 $";

  public IncompleteCommandException (String requestTag, String tag) {
    // The message names both the request tag and the missing argument tag, each in single quotes.
    super("Search Request '" + requestTag + "' is missing a required argument: '" + tag + "'");
  }

  public IncompleteCommandException (RoutingException e) {
    super(e);
  }

  public IncompleteCommandException(String pMessage) {
    super(pMessage);
  }  
}
