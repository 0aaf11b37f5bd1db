/*
 * Stand-in for the host framework's atg.service.dynamo.LangLicense. It only
 * names the locale that resource bundles fall back to; it grants nothing.
 */
package atg.service.dynamo;

import java.util.Locale;

/**
 * The host's language settings.
 */
public class LangLicense {

  /**
   * Return the locale that the host's resource bundles fall back to.
   */
  public static Locale getLicensedDefault() {
    return Locale.ENGLISH;
  }
}
