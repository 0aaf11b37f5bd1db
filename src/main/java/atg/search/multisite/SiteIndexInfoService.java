package atg.search.multisite;

import atg.multisite.SiteManager;
import atg.nucleus.GenericService;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryView;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Provides services related to multisite indexing and searching.
 * This component populates SiteIndexInfo objects. The default
 * implementation indexes all sites with which the given content item
 * is associated.
 */
public class SiteIndexInfoService
extends GenericService
{
  /** Constant for class version string. **/
  public static String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/multisite/SiteIndexInfoService.java#4 $$Change: 1179550 $";
  
  /** Empty RepositoryItem array. */
  private static final RepositoryItem[] EMPTY_REPOSITORY_ITEM_ARRAY = 
    new RepositoryItem[0];

  /** Reference to a SiteManager */
  private SiteManager mSiteManager;
 
  /** Property name in searchContent item holding the associated contents id. */
  private String mSearchContentIdPropertyName = "contentId";

  /** Property name in searchContent item holding the site configuration 
   * reference. 
   */
  private String mSearchSiteConfigurationPropertyName = "siteConfiguration";

  /** Property name in searchContent item holding the content label. */
  private String mSearchContentLabelPropertyName = "contentLabel";

  /** Property name in the site item holding the site name. */
  private String mSiteNamePropertyName = "name";
  
  /** Descriptor name of the searchContent item. */
  private String mSearchContentItemDescriptorName = "searchContent";

  /** Time at which the contents of mActiveSiteIdCache are no longer valid */
  private long mNextUpdateOfActiveSiteIdCache = 0l;

  /** Cache ttl */
  private long mSiteIdCacheTTL = 60000l;

  /** Active site id cache -- refreshed once the cache ttl has passed */
  private Collection<String> mActiveSiteIdCache = new HashSet<String>();

  //-------------------------------------
  // Properties
  //-------------------------------------

  /**
   * Set the site id cache ttl.
   **/
  public void setSiteIdCacheTTLMsecs(long pMsecs) { mSiteIdCacheTTL = pMsecs; }

  /**
   * Get the site id cache ttl.
   **/
  public long getSiteIdCacheTTLMsecs() { return mSiteIdCacheTTL; }

  /**
   * Get the searchContent item descriptor name.
   * @beaninfo description: The descriptor name of the internal
   * repository which maintains the relationship between a content set id 
   * and its use.
   */
  public String getSearchContentItemDescriptorName()
  {
    return mSearchContentItemDescriptorName;
  }

  /**
   * Set the searchContent item descriptor name.
   */
  public void setSearchContentItemDescriptorName(String name)
  {
    mSearchContentItemDescriptorName = name;
  }

  /**
   * Get the searchContent item property name representing the content id 
   * reference.
   * @beaninfo description: The property name in searchContent item which 
   * holds the associated content id.
   */
  public String getSearchContentIdPropertyName()
  {
    return mSearchContentIdPropertyName;
  }

  /**
   * Set the searchContent property name representing the content id 
   * reference.
   */
  public void setSearchContentIdPropertyName(String pPropertyName)
  {
    mSearchContentIdPropertyName = pPropertyName;
  }

  /**
   * Get the searchContent item property name represents the search content 
   * label.
   * @beaninfo description: The property name in searchContent item which is 
   * a reference to a site label item internal repository item.
   */
  public String getSearchContentLabelPropertyName()
  {
    return mSearchContentLabelPropertyName;
  }

  /**
   * Set the searchContent property name representing the content label 
   * reference.
   */
  public void setSearchContentLabelPropertyName(String pPropertyName)
  {
    mSearchContentLabelPropertyName = pPropertyName;
  }
  
  /**
   * Returns the name of the property containing a site 
   * descriptive name.
   **/
  public String getSiteNamePropertyName() { return mSiteNamePropertyName; }

  /**
   * Sets the name of the property containing a site 
   * descriptive name.
   **/
  public void setSiteNamePropertyName(String pSiteNamePropertyName)
  {
    mSiteNamePropertyName = pSiteNamePropertyName;
  }

  /**
   * Get the searchContent item property name represents the configuration 
   * reference.
   * @beaninfo description: The property name in searchContent item which is 
   * a reference to a site configuration item for a site.
   */
  public String getSearchSiteConfigurationPropertyName()
  {
    return mSearchSiteConfigurationPropertyName;
  }

  /**
   * Set the searchContent property name representing the site
   * configuration reference.
   */
  public void setSearchSiteConfigurationPropertyName(String pPropertyName)
  {
    mSearchSiteConfigurationPropertyName = pPropertyName;
  }

  /**
   * Returns a reference to the SiteManager which this object uses.
   * @return reference to the SiteManager 
   **/
  public SiteManager getSiteManager() { return mSiteManager; }
  
  /**
   * Set the Site Manager to use.
   * @beaninfo description: Specify the Site Manager for manipulating the
   * site repository.
   **/
  public void setSiteManager(SiteManager pSiteManager)
  {
    mSiteManager = pSiteManager;
  }

  //-------------------------------------
  // Methods
  //-------------------------------------
  
  /**
   * Returns a collection of repository Ids of unique content sets 
   * as specified in the searchContent items.
   * @return a collection of repository Ids representing unique search content 
   *         sets
   * @exception RepositoryException if an error occurs
   */
  public Collection<String> getContentSetIdsFromSiteAssociations()
    throws RepositoryException
  {
    return uniqueContentIdsFromSearchContentItems(getSiteAssociations());
  }


  /**
   * Query the site repository and return searchContent objects.
   * @return an array of searchContent objects associated to a site.
   **/
  private RepositoryItem[] getSiteAssociations()
    throws RepositoryException
  {
    Repository r = getSiteManager().getSiteRepository();
    RepositoryView view = r.getView(getSearchContentItemDescriptorName());
    QueryBuilder builder = view.getQueryBuilder();
    // Unconstrained: every searchContent item is returned, including those with no site
    // configuration.
    Query q =  builder.createUnconstrainedQuery();
    return view.executeQuery(q);
  }

  /**
   * - sets the multisite flag according to whether multisite is enabled
   * - if multisite and a content id is set, populates the SiteIDs property
   * @exception RepositoryException if an error occurs
   */
  public void populateSiteIndexInfo(SiteIndexInfo pSiteIndexInfo)
    throws RepositoryException
  {     
    // The flag is set before the check below reads it back, so the branch depends on this call.
    pSiteIndexInfo.setMultisite(isMultisite(pSiteIndexInfo));
    vlogDebug("populateSiteIndexInfo() {0}", pSiteIndexInfo);

    // Sites are added only for multisite content with an id. Otherwise the existing SiteIDs are
    // left as they were and nothing is cleared.
    if (pSiteIndexInfo.isMultisite() && 
        pSiteIndexInfo.getContentId() != null) 
    {
      // Adds to the set already held by SiteIndexInfo, so repeated calls accumulate ids. Clearing
      // them is left to depopulateSiteIndexInfo.
      pSiteIndexInfo.getSiteIDs().addAll(
         repositoryItemToId(
           filterSitesForIndexing(
              pSiteIndexInfo, 
              getSitesAssociatedWithContentIds(
                Arrays.asList(new String[] { pSiteIndexInfo.getContentId() })))));
    }
    vlogDebug("  SiteIndexInfo populated is {0}", pSiteIndexInfo);
  }

  /*
   * Gets rid of any sites registered with the SiteIndexInfo.
   **/
  public void depopulateSiteIndexInfo(SiteIndexInfo pSiteIndexInfo) 
  {
    // Empties the set held by the SiteIndexInfo in place, so any other holder of that set sees it
    // emptied too.
    pSiteIndexInfo.getSiteIDs().clear();
  }
  
  /**
   * Returns the subset of the supplied sites that the
   * pSiteIndexInfo data should be indexed into. By default, all supplied
   * sites are candidates for indexing, but subclasses might narrow this down
   * using information in the SiteIndexInfo or in the site item.
   **/
  public Collection<RepositoryItem> filterSitesForIndexing(
    SiteIndexInfo pSiteIndexInfo, 
    Collection<RepositoryItem> pSites)
  {
    // Returns the supplied collection itself, so populateSiteIndexInfo indexes into every
    // associated site, inactive ones included.
    return pSites;
  }
  
  /**
   * Returns a collection of active site Ids from the site manager.
   * @return a Collection of site Ids.
   **/
  public Collection<String> getActiveSiteIds()
  {
    // Passes null because the default isMultisite ignores its argument. Any failure, or multisite
    // being off, gives a new empty set rather than an exception.
    if (isMultisite(null)) {
      try {
        return repositoryItemToId(getActiveSites());
      } catch (RepositoryException re) {
        vlogError(re, "Error getting active site IDs");
      }
    } 
    return new HashSet<String>();
  }
  
  /**
   * Returns a collection of all site Ids from the site manager.
   * @return a Collection of site Ids.
   **/
  public Collection<String> getAllSiteIds()
  {
    // Like getActiveSiteIds: a disabled multisite or a repository error gives an empty set, and
    // the error is logged.
    if (isMultisite(null)) {
      try {
        return repositoryItemToId(getAllSites());
      } catch (RepositoryException re) {
        vlogError(re, "Error getting all site IDs");
      }
    } 
    return new HashSet<String>();
  }

  public Collection<String> getContentIdsFor(Collection<String> pSiteIds, 
                                             Collection<String> pContentLabels) 
  throws RepositoryException
  {
    Set<String> ids = new HashSet<String>();
    // Returns an empty set for an empty site or label list without querying. An includes query
    // with an empty constant list is never built here.
    if (pSiteIds.size() > 0 && pContentLabels.size() > 0) {
      for (RepositoryItem contentItem : 
           getSearchContentItemsFor(pSiteIds, pContentLabels)) {
        // A searchContent item without a content id adds null to the result.
        ids.add((String)contentItem.getPropertyValue(getSearchContentIdPropertyName()));
      }
    }
    return ids;
  }

  /**
  * Returns a collection of the unique site repository items referenced
  * by the supplied searchContent items.
  * Result includes both inactive and active sites.
  */
  protected Collection<RepositoryItem> uniqueSitesFromSearchContentItems(
     RepositoryItem[] pSearchContentItems) 
    throws RepositoryException
  {
    if  (pSearchContentItems == null) return new HashSet<RepositoryItem>();
    // Keyed by repository id, so a site referenced by several searchContent items appears once.
    // The last item object seen for an id is the one kept.
    Map<String, RepositoryItem> combiner = 
      new HashMap<String, RepositoryItem>();
    for (RepositoryItem ri : pSearchContentItems) {
      RepositoryItem site = (RepositoryItem)ri.getPropertyValue(
                                getSearchSiteConfigurationPropertyName());
      // searchContent items with no site configuration are skipped rather than failing.
      if (site != null) {
        combiner.put(site.getRepositoryId(), site);                            
      }
    }
    // This is the map's values view, not a separate set. It is only kept alive by that view.
    return combiner.values();
  }

  /**
  * Returns a collection of the unique content id property values of the
  * supplied searchContent items.
  */
  protected Collection<String> uniqueContentIdsFromSearchContentItems(
     RepositoryItem[] pSearchContentItems) 
  {
    if  (pSearchContentItems == null) return new HashSet<String>();
    Set<String> result = new HashSet<String>();
    for (RepositoryItem ri : pSearchContentItems) {
      // Duplicates collapse in the set, and a missing content id contributes one null entry.
      result.add((String)ri.getPropertyValue(getSearchContentIdPropertyName()));
    }
    return result;
  }

  /**
   * Converts the Collection of repositoryItems into a Collection of repository
   * Ids.
   * @param pItems Collection of repository items.
   * @return Collection of repositoryIds.
   * @exception RepositoryException if an error occurs
   */
  public Collection<String> repositoryItemToId(Collection<RepositoryItem> pItems) 
    throws RepositoryException
  {
    // The array is sized to the collection so toArray fills it rather than allocating another. A
    // null collection throws here, unlike the array overload.
    return repositoryItemToId(pItems.toArray(new RepositoryItem[pItems.size()]));
  }

  /**
   * Converts the supplied array of RepositoryItems into a collection of repository
   * Ids.
   * @param pItems the repository items.
   * @return a collection of repository ids.
   * @exception RepositoryException if an error occurs
   */
  protected Collection<String> repositoryItemToId(RepositoryItem[] pItems) 
    throws RepositoryException
  {
    Set<String> res = new HashSet<String>();
    // A null array gives an empty set. A null element in the array would throw.
    if (pItems != null) 
    {
      for (RepositoryItem ri : pItems) {
        res.add(ri.getRepositoryId());
      }
    }
    return res;
  }
  
  /**
   * This method returns a collection of the ids of the sites
   * associated with the supplied content IDs.
   *
   * @param pContentIds A list of content associations
   *
   * @return The collection of site ids associated with the
   * provided content.
   **/
  public Collection<String> getSiteIdsAssociatedWithContentIds(
    Collection<String> pContentIds)
    throws RepositoryException
  {
    return repositoryItemToId(getSitesAssociatedWithContentIds(pContentIds));
  }

   /**
   * This method returns a collection of site repository items
   * associated with the supplied content IDs.
   *
   * @param pContentIds A list of content associations
   *
   * @return The collection of site associations associated with the
   * provided content.
   **/
  public Collection<RepositoryItem> getSitesAssociatedWithContentIds(
    Collection<String> pContentIds)
    throws RepositoryException
  {
    // Matches the content ids against the content id property. Inactive sites are included in the
    // result.
    return getSitesAssociatedWith(pContentIds, 
                                  getSearchContentIdPropertyName(),
                                  getSearchContentItemDescriptorName()); 
  }

  public Collection<String> getSiteIdsAssociatedWithContentLabels(
    Collection<String> pContentIds)
    throws RepositoryException
  {
    return repositoryItemToId(getSitesAssociatedWithContentLabels(pContentIds));
  }
  
  /**
   * This method returns a collection of site repository items
   * associated with the supplied content labels.
   *
   * @param pContentLabels A list of content labels
   *
   * @return The collection of site associations.
   **/
  public Collection<RepositoryItem> getSitesAssociatedWithContentLabels(
    Collection<String> pContentLabels)
    throws RepositoryException
  {
    // Same lookup as by content ids, but matched against the content label property.
    return getSitesAssociatedWith(pContentLabels, 
                                  getSearchContentLabelPropertyName(),
                                  getSearchContentItemDescriptorName()); 
  }
  
  /**
   * This method returns a collection of site repository items
   * associated with the supplied control collection (IDs or labels).
   *
   * @param pContentItems A list of content associations
   * @param pPropertyName the property to match the content associations against.
   * @param pItemDescriptorName of the item containing the properties.
   * 
   * @return The collection of site associations.
   **/
  public Collection<RepositoryItem> getSitesAssociatedWith(
    Collection<String> pContentItems, 
    String pPropertyName,
    String pItemDescriptorName)
    throws RepositoryException
  {
    Repository r = getSiteManager().getSiteRepository();
    RepositoryView view = r.getView(pItemDescriptorName);
    QueryBuilder qb = view.getQueryBuilder();
     //TODO: should we check active sites here?
    return uniqueSitesFromSearchContentItems(
      view.executeQuery(
        qb.createIncludesQuery(
          qb.createConstantQueryExpression(pContentItems),
          qb.createPropertyQueryExpression(pPropertyName))));
    
  }

  /**
   * Return the sites associated with both a set of content items (IDs) and a 
   * set of content item labels in the site repository.
   */
  public Collection<RepositoryItem> getSitesAssociatedWithContentIdsAndLabels(
   Collection<String> pContentIds, Collection<String> pContentLabels)
    throws RepositoryException
  {
    Repository r = getSiteManager().getSiteRepository();
    RepositoryView view = r.getView(getSearchContentItemDescriptorName());
    QueryBuilder qb = view.getQueryBuilder();
     //TODO: should we check active sites here?
    return uniqueSitesFromSearchContentItems(
      view.executeQuery(
        qb.createAndQuery(new Query[] {
          qb.createIncludesQuery(
            qb.createConstantQueryExpression(pContentLabels),
            qb.createPropertyQueryExpression(getSearchContentLabelPropertyName())),
          qb.createIncludesQuery(
            qb.createConstantQueryExpression(pContentIds),
            qb.createPropertyQueryExpression(getSearchContentIdPropertyName())),
        }))
      );
    
  }

  /**
  * Returns an array of searchContent items which link to one of 'pSiteIds'
  * and one of 'pContentLabels'.
  * @param pSiteIds the site ids to match
  * @param pContentLabels the content labels to match
  * @return an array of searchContent items related to the supplied siteIds
  *         and labels.
  * @exception RepositoryException if an error occurs
  */
  public RepositoryItem[] getSearchContentItemsFor(
    Collection<String> pSiteIds, Collection<String> pContentLabels) 
    throws RepositoryException
  {
    Repository r = getSiteManager().getSiteRepository();
    RepositoryView view = r.getView(getSearchContentItemDescriptorName());
    QueryBuilder qb = view.getQueryBuilder();
     //TODO: should we check active sites here?
    RepositoryItem[] res =
      view.executeQuery(
        qb.createAndQuery(new Query[] {
          qb.createIncludesQuery(
            qb.createConstantQueryExpression(pContentLabels),
            qb.createPropertyQueryExpression(getSearchContentLabelPropertyName())),
          qb.createIncludesQuery(
            qb.createConstantQueryExpression(pSiteIds),
            qb.createPropertyQueryExpression(
                getSearchSiteConfigurationPropertyName()))
        }));
    // Normalizes a null query result to a shared empty array so callers can iterate without null
    // checks.
    return (res == null) ? EMPTY_REPOSITORY_ITEM_ARRAY : res;
  }

  /**
  * Returns an array of searchContent items which link to 'pSiteId'.
  * @param pSiteId
  * @return an array of searchContent items related to the supplied siteId.
  * @exception RepositoryException if an error occurs
  */
  public RepositoryItem[] getSearchContentItemsFor(String pSiteId) 
    throws RepositoryException
  {
    Repository r = getSiteManager().getSiteRepository();
    RepositoryView view = r.getView(getSearchContentItemDescriptorName());
    QueryBuilder qb = view.getQueryBuilder();
     //TODO: should we check active sites here?
    RepositoryItem[] res = 
      view.executeQuery(
        qb.createComparisonQuery(
          qb.createConstantQueryExpression(pSiteId),
          qb.createPropertyQueryExpression(
              getSearchSiteConfigurationPropertyName()), 
          QueryBuilder.EQUALS));
    // Same null-to-empty normalization as the overload above.
    return (res == null) ? EMPTY_REPOSITORY_ITEM_ARRAY : res;
  }


  /** 
   * Retrieves a list of Active sites.
   * @return an list of active sites 
   */
  public RepositoryItem[] getActiveSites()
  {
    RepositoryItem[] res = null;
    try {
      // Without a SiteManager, and also on a repository error, this returns the empty array
      // instead of null.
      if (getSiteManager() != null) {
        res = getSiteManager().getActiveSites();
      }
    } catch (RepositoryException re) {
      vlogError(re, "Unable to fetch active sites");
    }       
    return (res == null) ? EMPTY_REPOSITORY_ITEM_ARRAY : res;
  }

  /** 
   * Retrieves a list of all sites, both active and inactive.
   * @return a list of all repository sites 
   */
  public RepositoryItem[] getAllSites()
  {
    RepositoryItem[] res = null;
    try {
      if (getSiteManager() != null) {
        res = getSiteManager().getAllSites();
      }
    } catch (RepositoryException re) {
      vlogError(re, "Unable to fetch all sites");
    }       
    return (res == null) ? EMPTY_REPOSITORY_ITEM_ARRAY : res;
  }

  /** 
   * Checks the supplied site Ids against the cached active site Ids.
   * @param pSiteIds list of site Ids to check
   * @return true if all site Ids in pSiteIds are active
   */
  public boolean containsInactiveSiteIds(Collection<String> pSiteIds)
  {
    // The result is true when no id is inactive, which is the opposite of what the method name
    // suggests. Callers must read it as "all supplied ids are active".
    return getInactiveSiteIds(pSiteIds).size() == 0;
  }

  /**
   * Returns the subset of pSiteIds that are currently inactive
   * @param pSiteIds list of site Ids to check
   * @return List of site IDs that are inactive 
   */
  public Collection<String> getInactiveSiteIds(Collection<String> pSiteIds)
  {
    // Copies the ids before removing the active ones, so the caller's collection is left
    // unchanged. A null pSiteIds throws here.
    HashSet<String> inactive = new HashSet<String>(pSiteIds);
    // Membership is judged against the cached active ids, so a site activated or deactivated
    // within the last TTL may be misclassified.
    inactive.removeAll(getCachedActiveSiteIds());
    return inactive;
  }

  /** 
   * Retrieves a list of inactive sites.
   * @return an list of inactive sites 
   */
  public RepositoryItem[] getInactiveSites()
  {
    // Read once into a local so the null check and the call use the same manager.
    SiteManager sm = getSiteManager();
    if (sm != null) {
      try {
        return sm.getInactiveSites();
      } catch (RepositoryException re) {
        vlogError(re, "Unable to get list of inactive sites from SiteManager");
      }
    }
    return EMPTY_REPOSITORY_ITEM_ARRAY;
  }

  /**
   * Resets the expiry to 0 so the next getCachedActiveSiteIds call reloads the set. It locks the
   * cache set itself, which is the same lock the getter holds; Java locks are reentrant, so the
   * call from inside the getter does not deadlock.
   */
  public void clearActiveSiteIdCache()
  {
    synchronized (mActiveSiteIdCache) {
      mNextUpdateOfActiveSiteIdCache = 0l;
      mActiveSiteIdCache.clear();
    }    
  }

  /**
   * Gets the cached list of active site Ids.
   * @return List of active siteIds
   */
  public Collection<String> getCachedActiveSiteIds() 
  {    
    synchronized (mActiveSiteIdCache) {
      // Reloads when the current time has reached the expiry. With an expiry of 0, after a clear
      // or on first use, the check always passes. With a TTL of 60000 and a load at t=1000, the
      // cache is reused until t=61000.
      if (System.currentTimeMillis() >= mNextUpdateOfActiveSiteIdCache) {
        // The cached set is cleared and refilled in place rather than replaced, because it doubles
        // as the lock object. Replacing it would let threads lock different objects.
        clearActiveSiteIdCache();
        // If getActiveSiteIds logs an error or multisite is off, this adds nothing, and the empty
        // set is still kept for a full TTL.
        mActiveSiteIdCache.addAll(getActiveSiteIds());
        mNextUpdateOfActiveSiteIdCache = System.currentTimeMillis() + getSiteIdCacheTTLMsecs();
      }    
    }
    // Returns the live cached set, not a copy, and outside the lock. Callers must not modify it,
    // and a concurrent refresh can change it while a caller reads it.
    return mActiveSiteIdCache;
  }

  /**
  * Retrieves a specified site
  * @param pSiteId the desired site's id 
  * @return RepositoryItem siteModel.
  */
  public RepositoryItem getSite(String pSiteId)
  {
    try {
      // Unlike the listing methods, this does not check for a SiteManager. A repository error
      // yields null after a warning.
      return getSiteManager().getSite(pSiteId);
    } catch (RepositoryException re) {
      vlogWarning(re, "Unable to get site {0}", pSiteId);
      return null;
    }
  }

  /**
  * Retrieves whether multisite is enabled in the site manager.
  * @return false if there is no site manager
  */
  protected boolean isMultisite(SiteIndexInfo pSiteIndexInfo)
  {
    SiteManager sm = getSiteManager();
    // Without a SiteManager, multisite is treated as disabled, so the site lookups guarded by this
    // check are skipped.
    if (sm != null) {
      return sm.isMultisiteEnabled();
    }
    return false;
  }

  /* 
   * Returns an appropriate identifier for the given site. By default, this returns the 
   * repository ID, but subclasses might override this in order to return the
   * site ID given the site repository item. 
   */
  public String getSiteId(RepositoryItem pSite)
  {
    return pSite.getRepositoryId();
  }
  
  /**
   * Returns a human readable name for the given site based on the configured property. 
   **/
  public String getSiteName(RepositoryItem pSite)
  {
    // Throws if the site has no value for the configured name property.
    return pSite.getPropertyValue(getSiteNamePropertyName()).toString();
  }
  
}
