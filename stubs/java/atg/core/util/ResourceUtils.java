/*
 * Stand-in for the host framework's atg.core.util.ResourceUtils (messages from
 * resource bundles). Only the members that the project calls are here.
 */
package atg.core.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Resource bundle helpers.
 */
public class ResourceUtils {

  /**
   * Return a message of a bundle with its arguments filled in.
   * @param pKey the message key
   * @param pBundleName the bundle's name, used when the key is missing
   * @param pBundle the bundle
   * @param pArgs the message arguments
   * @return the message, or a note naming the key and bundle when it is missing
   */
  public static String getMsgResource(String pKey, String pBundleName, ResourceBundle pBundle,
                                      Object[] pArgs) {
    try {
      return MessageFormat.format(pBundle.getString(pKey), pArgs);
    }
    catch (MissingResourceException e) {
      return pKey + " (missing from " + pBundleName + ")";
    }
  }
}
