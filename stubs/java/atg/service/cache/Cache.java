/*
 * Stand-in for the host framework's atg.service.cache.Cache, a component that
 * keeps values by key. Only the members that the project calls are here.
 */
package atg.service.cache;

import atg.nucleus.GenericService;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps values by key.
 */
public class Cache extends GenericService {

  private final Map<Object, Object> mEntries = new HashMap<Object, Object>();

  /**
   * Return whether a key has a value.
   */
  public synchronized boolean contains(Object pKey) {
    return mEntries.containsKey(pKey);
  }

  /**
   * Return the value of a key, or null.
   */
  public synchronized Object get(Object pKey) throws Exception {
    // A miss gives null here, unlike the real Cache, which loads the value through its cache
    // adapter.
    return mEntries.get(pKey);
  }

  /**
   * Keeps the value of a key.
   */
  public synchronized void put(Object pKey, Object pValue) {
    mEntries.put(pKey, pValue);
  }
}
