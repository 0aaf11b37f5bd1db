/*
 * Stand-in for the host framework's atg.core.i18n.LayeredResourceBundle (bundles
 * layered over the host's configuration). It loads the plain bundle from the
 * class path. Only the members that the project calls are here.
 */
package atg.core.i18n;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Resource bundle loading.
 */
public class LayeredResourceBundle {

  /**
   * Return the bundle of a name for a locale.
   * @param pName the bundle's name
   * @param pLocale the locale
   */
  public static ResourceBundle getBundle(String pName, Locale pLocale) {
    return ResourceBundle.getBundle(pName, pLocale);
  }
}
