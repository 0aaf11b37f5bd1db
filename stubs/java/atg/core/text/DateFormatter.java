/*
 * Stand-in for the host framework's atg.core.text.DateFormatter, a date format
 * that can be shared between threads. Only the members that the project calls
 * are here.
 */
package atg.core.text;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats dates with a pattern.
 */
public class DateFormatter {

  private final String mPattern;

  private final Locale mLocale;

  private final TimeZone mTimeZone;

  /**
   * Creates a formatter.
   * @param pPattern a SimpleDateFormat pattern
   * @param pLocale the locale, or null for the default one
   * @param pTimeZone the time zone, or null for the default one
   */
  public DateFormatter(String pPattern, Locale pLocale, TimeZone pTimeZone) {
    mPattern = pPattern;
    mLocale = pLocale != null ? pLocale : Locale.getDefault();
    mTimeZone = pTimeZone != null ? pTimeZone : TimeZone.getDefault();
  }

  /**
   * Formats a date.
   */
  public String formatDate(Date pDate) {
    SimpleDateFormat format = new SimpleDateFormat(mPattern, mLocale);
    format.setTimeZone(mTimeZone);
    return format.format(pDate);
  }
}
