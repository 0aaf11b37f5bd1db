/*
 * Stand-in for the host framework's atg.core.net.URLUtils (URL helpers). Only
 * the members that the project calls are here.
 */
package atg.core.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL helpers.
 */
public class URLUtils {

  /**
   * Escapes a string for a URL's query.
   */
  public static String escapeUrlString(String pString) {
    try {
      return URLEncoder.encode(pString, "UTF-8");
    }
    catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Return whether a URL has no scheme, so that it is relative to this application.
   */
  public static boolean isRelative(String pUrl) {
    return !pUrl.matches("^[A-Za-z][A-Za-z0-9+.-]*:.*");
  }
}
