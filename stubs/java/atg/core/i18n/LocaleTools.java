/*
 * Stand-in for the host framework's atg.core.i18n.LocaleTools: the locale that
 * the current user's values are formatted in, which is that of the request
 * the thread serves. Only the members that the project calls are here.
 */
package atg.core.i18n;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

import java.util.Locale;

/**
 * The locales of the current user.
 */
public class LocaleTools {

  /** The instance. */
  private static final LocaleTools sInstance = new LocaleTools();

  /**
   * Return the instance.
   */
  public static LocaleTools getInstance() {
    return sInstance;
  }

  /**
   * Return the helper that tells the user's formatting locale.
   */
  public UserFormattingLocaleHelper getUserFormattingLocaleHelper() {
    return new UserFormattingLocaleHelper();
  }

  /**
   * Tells the locale that the current user's values are formatted in.
   */
  public static class UserFormattingLocaleHelper {

    /**
     * Return the locale of the current request, or the default one.
     */
    public Locale getLocale() {
      DynamoHttpServletRequest request = ServletUtil.getCurrentRequest();
      return request != null ? request.getLocale() : Locale.getDefault();
    }
  }
}
