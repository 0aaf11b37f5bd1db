/*
 * Stand-in for the host framework's atg.servlet.BrowserType: a named kind of
 * browser, told by patterns of its user agents.
 */
package atg.servlet;

import java.util.regex.Pattern;

/**
 * A named kind of browser.
 */
public class BrowserType {

  private String mName;

  private String[] mPatterns = new String[0];

  /**
   * Return the name.
   */
  public String getName() {
    return mName;
  }

  public void setName(String pName) {
    mName = pName;
  }

  /**
   * Return the regular expressions that find this kind in a user agent.
   */
  public String[] getPatterns() {
    return mPatterns;
  }

  public void setPatterns(String[] pPatterns) {
    mPatterns = pPatterns;
  }

  /**
   * Return whether a user agent is of this kind.
   */
  boolean matches(String pUserAgent) {
    for (String pattern : mPatterns) {
      if (Pattern.compile(pattern).matcher(pUserAgent).find()) {
        return true;
      }
    }
    return false;
  }
}
