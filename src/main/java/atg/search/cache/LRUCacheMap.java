package atg.search.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <pre>
 * Simple map that evicts its eldest entry once it grows beyond the
 * cache size. A cache size of -1 means unbounded.
 * </pre>
 */
public class LRUCacheMap<K,V>
  extends LinkedHashMap<K,V>
{
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/cache/LRUCacheMap.java#3 $$Change: 1174377 $";

  private int mCacheSize;
  
  public int getCacheSize() { return mCacheSize; }

  public LRUCacheMap(int pCacheSize)
  {
    // The capacity is only the initial table size; with -1 the default of 16 is used and the map
    // grows freely.
    super(pCacheSize == -1 ? 16 : pCacheSize);
    mCacheSize = pCacheSize;
  }
  
  @Override
  protected boolean removeEldestEntry(Map.Entry<K,V> eldest)
  {
    // The map uses insertion order, so the oldest inserted entry is evicted first, not the least
    // recently read one.
    return (mCacheSize != -1 && size() > mCacheSize);
  }
}
