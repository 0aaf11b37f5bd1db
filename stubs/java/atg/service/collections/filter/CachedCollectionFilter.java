/*
 * Stand-in for the host framework's
 * atg.service.collections.filter.CachedCollectionFilter, the base of the
 * components that keep the items of a collection that a user may see, and
 * remember each filtered collection under a key. A concrete filter says which
 * items it keeps. Only the members that the project calls are here.
 */
package atg.service.collections.filter;

import atg.nucleus.GenericService;
import atg.repository.RepositoryItem;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the items of a collection that a user may see.
 */
public abstract class CachedCollectionFilter extends GenericService {

  /** The filtered collections by key. */
  private final Map<String, Collection> mCache = new HashMap<String, Collection>();

  /**
   * Return the items of a collection that this filter keeps for a user.
   * @param pItems the items
   * @param pProfile the user's profile, or null
   * @throws FilterException when the items can't be filtered
   */
  protected abstract Collection generateFilteredCollection(Collection pItems, RepositoryItem pProfile)
    throws FilterException;

  /**
   * Filters a collection, or takes the filtered collection remembered under a key.
   * @param pItems the items
   * @param pCacheKey the key the filtered collection is remembered under, or null
   * @param pProfile the user's profile, or null
   * @param pUseCache whether a remembered collection is taken
   * @param pUpdateCache whether the filtered collection is remembered
   * @return the items the filter keeps
   * @throws FilterException when the items can't be filtered
   */
  public Collection filterCollection(Collection pItems, String pCacheKey, RepositoryItem pProfile,
                                     boolean pUseCache, boolean pUpdateCache)
    throws FilterException {
    if (pUseCache && pCacheKey != null) {
      synchronized (mCache) {
        if (mCache.containsKey(pCacheKey)) {
          return mCache.get(pCacheKey);
        }
      }
    }
    Collection filtered = generateFilteredCollection(pItems, pProfile);
    if (pUpdateCache && pCacheKey != null) {
      synchronized (mCache) {
        mCache.put(pCacheKey, filtered);
      }
    }
    return filtered;
  }
}
