/*
 * Stand-in for the host framework's atg.core.util.PagePattern: a pattern of
 * page paths in which '*' stands for any text. Only the members that the
 * project calls are here.
 */
package atg.core.util;

import java.util.regex.Pattern;

/**
 * A pattern of page paths.
 */
public class PagePattern {

  /** The pattern as a regular expression. */
  private final Pattern mPattern;

  private PagePattern(Pattern pPattern) {
    mPattern = pPattern;
  }

  /**
   * Compiles a pattern such as /search/*.jsp.
   */
  public static PagePattern compile(String pPattern) {
    StringBuilder regex = new StringBuilder();
    for (String part : pPattern.split("\\*", -1)) {
      if (regex.length() > 0) {
        regex.append(".*");
      }
      regex.append(Pattern.quote(part));
    }
    return new PagePattern(Pattern.compile(regex.toString()));
  }

  /**
   * Return whether a whole path matches.
   */
  public boolean matches(String pPath) {
    return mPattern.matcher(pPath).matches();
  }
}
