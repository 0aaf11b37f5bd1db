/*
 * Stand-in for the host framework's atg.multisite.Site (a site of a multisite
 * application). Only the members that the project calls are here.
 */
package atg.multisite;

/**
 * A site.
 */
public interface Site {

  /**
   * Return the site's id.
   */
  String getId();
}
