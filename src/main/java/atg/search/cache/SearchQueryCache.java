package atg.search.cache;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.search.routing.command.search.Document;

/**
 * <pre>
 * Holds cached queries and their result sets.
 * </pre>
 */
public class SearchQueryCache
  extends GenericService
{
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/cache/SearchQueryCache.java#3 $$Change: 1174377 $";


  /**
   * <pre>
   * The size of the cache of queries.
   * </pre>
   */
  int mQueryCount = 10;
  public int getQueryCount() { return mQueryCount; }
  public void setQueryCount(int pQueryCount) { mQueryCount = pQueryCount; }

  /**
   * Note this is the size for each of the queries in the cache.
   */
  int mDocumentCount = 1000;
  public int getDocumentCount() { return mDocumentCount; }
  public void setDocumentCount(int pDocumentCount) { mDocumentCount = pDocumentCount; }

  /**
   * <pre>
   * Cache of documents by URL. Note that the document
   * cache is used to support cache lookup by identifier.
   * </pre>
   */
  SearchDocumentCache mDocumentCache;
  public SearchDocumentCache getDocumentCache() { return mDocumentCache; }
  public void setDocumentCache(SearchDocumentCache pDocumentCache) { mDocumentCache = pDocumentCache; }

  /**
   * This is the structure which maintains the
   * list of queries and response sets.
   */
  LRUCacheMap<String,CacheElement> mCacheElementMap;

  /**
   * This is the structure which maintains the
   * list of documents by query, keyed by document URL.
   */
  LRUCacheMap<String,LRUCacheMap<String,Document>> mCacheDocumentMap;

  /**
   * <pre>
   * Add an entry into the cache for a query and its result.
   * This instantiates the mapping of documents that have been
   * fetched, sized by the document count for each query.
   * </pre>
   * @param pQueryId Id of the query which has result data collected.
   * @param pCacheElement Pair of a query and its result.
   */
  public synchronized void put(String pQueryId, CacheElement pCacheElement)
  {
    // Both maps must be created by doStartService before this is called. Re-putting an id resets
    // that query's document map to empty.
    mCacheElementMap.put(pQueryId, pCacheElement);
    mCacheDocumentMap.put(pQueryId,
                          new LRUCacheMap<String,Document>(mDocumentCount));
  }

  /**
   * <pre>
   * Get a CacheElement record for a query id.
   * </pre>
   * @param pQueryId query identifier
   * @return CacheElement containing the query and response or null.
   */
  public synchronized CacheElement get(String pQueryId)
  {
    return mCacheElementMap.get(pQueryId);
  }

  /**
   * <pre>
   * Add a document to the cache of documents for a query result.
   *
   * Note that documents already in the SearchDocumentCache will be
   * reused.
   * </pre>
   * @param pQueryId String unique identifier of query.
   * @param pDocument Document to cache.
   * @return String unique document identifier, or null if the query
   * is not cached.
   */
  public synchronized String putDocument(String pQueryId, Document pDocument)
  {
    LRUCacheMap<String,Document> documents =
      mCacheDocumentMap.get(pQueryId);
    if (documents == null) return null;

    String url = pDocument.getUrl();
    // The shared cache is updated first, so an already cached instance for the URL is reused in
    // place of pDocument.
    Document doc = mDocumentCache.update(url, pDocument);
    // re-insert so the document moves to the newest position
    if (documents.containsKey(url))
    {
      // The document is removed and re-inserted because the map keeps insertion order, so only
      // this moves it to the newest slot.
      documents.remove(url);
    }
    documents.put(url, doc);
    // The id comes from the shared cache and is therefore the same for a URL across queries.
    return mDocumentCache.getId(url);
  }

  /**
   * <pre>
   * Return the requested document from the document cache by URL.
   * </pre>
   * @param pUrl URL name for the document.
   * @return Document null if the document is not in the cache.
   */
  public Document getDocument(String pUrl)
  {
    return mDocumentCache.getByUrl(pUrl);
  }

  /**
   * <pre>
   * Return the requested document from the document cache by cache id.
   * </pre>
   * @param pId cache id for the document.
   * @return Document null if the document is not in the cache.
   */
  public Document getDocumentById(String pId)
  {
    return mDocumentCache.getById(pId);
  }

  @Override
  public void doStartService() throws ServiceException
  {
    super.doStartService();
    // The maps are sized from mQueryCount at start, so later changes to setQueryCount do not apply
    // until restart.
    mCacheElementMap = new LRUCacheMap<String,CacheElement>(mQueryCount);
    mCacheDocumentMap = new LRUCacheMap<String,LRUCacheMap<String,Document>>(mQueryCount);
  }
}
