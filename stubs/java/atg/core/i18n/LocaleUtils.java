/*
 * Stand-in for the host framework's atg.core.i18n.LocaleUtils (locale helpers).
 * Only the members that the project calls are here.
 */
package atg.core.i18n;

import java.util.Locale;

/**
 * Locale helpers.
 */
public class LocaleUtils {

  /**
   * Builds a locale from a string such as "fr", "fr_CA" or "fr-CA".
   * @param pLocale the locale string
   * @return the locale, never null
   */
  public static Locale constructLocale(String pLocale) {
    String[] parts = (pLocale == null ? "" : pLocale).split("[_-]", 3);
    if (parts.length == 1) {
      return new Locale(parts[0]);
    }
    if (parts.length == 2) {
      return new Locale(parts[0], parts[1]);
    }
    return new Locale(parts[0], parts[1], parts[2]);
  }
}
