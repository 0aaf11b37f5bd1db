/*
 * Stand-in for the host framework's atg.multisite.SiteContext (the site that a
 * request is served for). Only the members that the project calls are here.
 */
package atg.multisite;

/**
 * The site of the current request, with the sites shared with it.
 */
public interface SiteContext {

  /**
   * Return the current site.
   */
  Site getSite();

  /**
   * Return the additional sites of the context.
   */
  Iterable<Site> getAdditionalSites();
}
