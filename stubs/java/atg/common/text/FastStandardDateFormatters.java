/*
 * Stand-in for the host framework's atg.common.text.FastStandardDateFormatters,
 * the source of shared date formatters. Only the members that the project
 * calls are here.
 */
package atg.common.text;

import atg.core.text.DateFormatter;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Gives date formatters.
 */
public class FastStandardDateFormatters {

  /** The instance. */
  private static final FastStandardDateFormatters sInstance = new FastStandardDateFormatters();

  /**
   * Return the instance.
   */
  public static FastStandardDateFormatters getInstance() {
    return sInstance;
  }

  /**
   * Return a formatter for a pattern.
   * @param pPattern a SimpleDateFormat pattern
   * @param pLocale the locale, or null for the default one
   * @param pTimeZone the time zone, or null for the default one
   */
  public DateFormatter fromFormatString(String pPattern, Locale pLocale, TimeZone pTimeZone) {
    return new DateFormatter(pPattern, pLocale, pTimeZone);
  }
}
