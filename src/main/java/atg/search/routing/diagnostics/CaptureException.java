/*
 * Wraps a capture failure's message and cause; Capturer stores these inside CaptureMessage objects
 * instead of throwing them, sometimes with a null cause.
 */
package atg.search.routing.diagnostics;

import atg.search.routing.RoutingException;

public class CaptureException extends RoutingException {
    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/diagnostics/CaptureException.java#3 $$Change: 1174377 $";

    public CaptureException(String pMessage, Throwable pCause) {
        super(pMessage, pCause);
    }
}
