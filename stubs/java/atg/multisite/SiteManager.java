/*
 * Stand-in for the host framework's atg.multisite.SiteManager, which keeps the
 * sites of a multisite application as items of a site repository. A site is
 * active when its "enabled" property is true. Only the members that the project
 * calls are here.
 */
package atg.multisite;

import atg.nucleus.GenericService;
import atg.repository.QueryBuilder;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryView;

/**
 * The sites of the application.
 */
public class SiteManager extends GenericService {

  /** The property that tells whether a site is active. */
  public static final String ENABLED = "enabled";

  private Repository mSiteRepository;

  private final String mSiteConfigurationItemDescriptorName = "siteConfiguration";

  private boolean mMultisiteEnabled = true;

  public Repository getSiteRepository() {
    return mSiteRepository;
  }

  public void setSiteRepository(Repository pSiteRepository) {
    mSiteRepository = pSiteRepository;
  }

  /**
   * Return the name of the item descriptor of the sites.
   */
  public String getSiteConfigurationItemDescriptorName() {
    return mSiteConfigurationItemDescriptorName;
  }

  /**
   * Return whether the application has several sites.
   */
  public boolean isMultisiteEnabled() {
    return mMultisiteEnabled;
  }

  public void setMultisiteEnabled(boolean pMultisiteEnabled) {
    mMultisiteEnabled = pMultisiteEnabled;
  }

  private RepositoryView getSiteView() throws RepositoryException {
    return getSiteRepository().getView(getSiteConfigurationItemDescriptorName());
  }

  /**
   * Return the sites whose enabled property has a value.
   */
  private RepositoryItem[] getSites(Boolean pEnabled) throws RepositoryException {
    RepositoryView view = getSiteView();
    QueryBuilder builder = view.getQueryBuilder();
    return view.executeQuery(builder.createComparisonQuery(builder.createPropertyQueryExpression(ENABLED),
                                                           builder.createConstantQueryExpression(pEnabled),
                                                           QueryBuilder.EQUALS));
  }

  /**
   * Return all the sites, or null when there are none.
   */
  public RepositoryItem[] getAllSites() throws RepositoryException {
    RepositoryView view = getSiteView();
    return view.executeQuery(view.getQueryBuilder().createUnconstrainedQuery());
  }

  /**
   * Return the active sites, or null when there are none.
   */
  public RepositoryItem[] getActiveSites() throws RepositoryException {
    return getSites(Boolean.TRUE);
  }

  /**
   * Return the inactive sites, or null when there are none.
   */
  public RepositoryItem[] getInactiveSites() throws RepositoryException {
    return getSites(Boolean.FALSE);
  }

  /**
   * Return the site with an id, or null.
   */
  public RepositoryItem getSite(String pSiteId) throws RepositoryException {
    RepositoryItem[] sites = getAllSites();
    if (sites != null) {
      for (RepositoryItem site : sites) {
        if (site.getRepositoryId().equals(pSiteId)) {
          return site;
        }
      }
    }
    return null;
  }
}
