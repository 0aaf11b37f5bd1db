/*
 * Stand-in for the host framework's atg.core.util.StringUtils (string helpers).
 * Only the members that the project calls are here.
 */
package atg.core.util;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers.
 */
public class StringUtils {

  /**
   * Splits a string at each occurrence of a character.
   * @param pString the string
   * @param pSeparator the character to split at
   * @return the parts, empty ones included; null for a null string
   */
  public static String[] splitStringAtCharacter(String pString, char pSeparator) {
    if (pString == null) {
      return null;
    }
    List<String> parts = new ArrayList<String>();
    int start = 0;
    int end;
    while ((end = pString.indexOf(pSeparator, start)) >= 0) {
      parts.add(pString.substring(start, end));
      start = end + 1;
    }
    parts.add(pString.substring(start));
    return parts.toArray(new String[parts.size()]);
  }

  /**
   * Joins strings with a separator.
   * @param pStrings the strings
   * @param pSeparator the separator
   * @return the joined string; null for a null or empty array
   */
  public static String makeList(String[] pStrings, String pSeparator) {
    if (pStrings == null || pStrings.length == 0) {
      return null;
    }
    return String.join(pSeparator, pStrings);
  }

  /**
   * Return whether a string is null, empty or only white space.
   * @param pString the string
   */
  public static boolean isBlank(String pString) {
    return pString == null || pString.trim().length() == 0;
  }

  /**
   * Return whether a string is null or empty.
   * @param pString the string
   */
  public static boolean isEmpty(String pString) {
    return pString == null || pString.length() == 0;
  }
}
