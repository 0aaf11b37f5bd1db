/*
 * Stand-in for the host framework's atg.servlet.BrowserTyper: tells the kinds of
 * browser a user agent is of. Only the members that the project calls are here.
 */
package atg.servlet;

import atg.nucleus.GenericService;

/**
 * Tells the kinds of browser a user agent is of.
 */
public class BrowserTyper extends GenericService {

  private BrowserType[] mBrowserTypes = new BrowserType[0];

  public void setBrowserTypes(BrowserType[] pBrowserTypes) {
    mBrowserTypes = pBrowserTypes;
  }

  /**
   * Return whether a user agent is of the named kind.
   * @param pTypeName the kind's name
   * @param pUserAgent the user agent, which may be null
   */
  public boolean isBrowserType(String pTypeName, String pUserAgent) {
    if (pUserAgent == null) {
      return false;
    }
    for (BrowserType type : mBrowserTypes) {
      if (type.getName().equals(pTypeName) && type.matches(pUserAgent)) {
        return true;
      }
    }
    return false;
  }
}
