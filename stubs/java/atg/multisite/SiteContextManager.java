/*
 * Stand-in for the host framework's atg.multisite.SiteContextManager, which
 * keeps the site context of the request being served on its thread. Only the
 * members that the project calls are here, and the setter the host uses.
 */
package atg.multisite;

/**
 * Holds the current site context of each thread.
 */
public class SiteContextManager {

  /** The site context of each thread. */
  private static final ThreadLocal<SiteContext> sCurrent = new ThreadLocal<SiteContext>();

  /**
   * Return the site context of the current thread, or null when there is none.
   */
  public static SiteContext getCurrentSiteContext() {
    return sCurrent.get();
  }

  /**
   * Sets the site context of the current thread, as the host does for each request.
   * @param pContext the context, or null for none
   */
  public static void setCurrentSiteContext(SiteContext pContext) {
    sCurrent.set(pContext);
  }
}
