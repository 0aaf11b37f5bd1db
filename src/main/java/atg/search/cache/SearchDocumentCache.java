package atg.search.cache;

import atg.nucleus.GenericService;
import atg.search.routing.command.search.Document;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * Cache of Document by URL. Entries are held through weak references,
 * so they are dropped once the last reference to the Document is
 * released and the garbage collector has cleared it.
 * </pre>
 */
public class SearchDocumentCache extends GenericService
{
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/cache/SearchDocumentCache.java#3 $$Change: 1174377 $";



  ReferenceQueue<Document> mQueue = new ReferenceQueue<Document>();
  /**
   * Linkage from id to URL.
   */
  Map<String,String> mIdToUrl = new HashMap<String,String>();

  /**
   * Linkage from URL to id.
   */
  Map<String,String> mUrlToId = new HashMap<String,String>();

  /**
   * Map from URLs to weak references to Document.
   */
  Map<String,DocWeakReference> mDocuments = new HashMap<String, DocWeakReference>();

  /**
   * This is used to generate internal ids for documents.
   */
  static long sDocId = 0;

  /**
   * <pre>
   * Called to add document entries into the cache object.
   *
   * Cleared references are purged first. A new id and weak reference
   * are then stored for the URL, replacing any existing entry.
   *
   * </pre>
   * @param pUrl URL or record Id. Caller must guarantee the pUrl object as well as
   * the Document only exist during the life of this cache.
   * @param pDocument Document to cache - should contain same URL.
   * @return Local cache id for the document (can be used for fetch calls).
   */
  public synchronized String put(String pUrl, Document pDocument)
  {
    DocWeakReference ref;
    // Cleared references are purged only here, on put. Each one is checked against the current map
    // entry, because a later put may have replaced the URL with a live reference.
    while ((ref = (DocWeakReference)mQueue.poll()) != null)
    {
      DocWeakReference r = mDocuments.get(ref.getUrl());
      if (r == null) continue;  // already removed
      if (r.get() == null)
      {
        mDocuments.remove(ref.getUrl());
        mIdToUrl.remove(ref.getId());
        mUrlToId.remove(ref.getUrl());
      }
    }
    // Ids come from a static counter shared by all instances, so ids stay unique across caches
    // while this class is loaded.
    String id = String.valueOf(++sDocId);
    // Putting an existing URL replaces its reference, but the old id stays in mIdToUrl until that
    // reference is cleared by the garbage collector.
    mDocuments.put(pUrl, new DocWeakReference(pDocument, mQueue, pUrl, id));
    mIdToUrl.put(id, pUrl);
    mUrlToId.put(pUrl, id);
    return id;
  }

  /**
   * <pre>
   * Look up the document in the cache by URL.
   * </pre>
   * @param pUrl URL string for the document.
   * @return Document if its not been collected.
   */
  public synchronized Document getByUrl(String pUrl)
  {
    DocWeakReference ref = mDocuments.get(pUrl);
    Document doc = null;
    if (ref != null)
    {
      doc = ref.get();
      if (doc == null)
      {
        // weak ref has been removed by gc
        mDocuments.remove(pUrl);
        // mUrlToId is not cleaned here, so getId can still return the id of a collected document.
        mIdToUrl.remove(ref.getId());
      }
    }
    return doc;
  }

  /**
   * <pre>
   * Look up the document in the cache by id. Use getUrl to fetch the URL string.
   * </pre>
   * @param pId cache id for the document.
   * @return Document if its not been collected.
   */
  public synchronized Document getById(String pId)
  {
    String url = mIdToUrl.get(pId);
    // An unknown id gives a null URL, and the URL lookup then returns null.
    return getByUrl(url);
  }

  /**
   * <pre>
   * Get the cache id for a document by url.
   * </pre>
   * @param pUrl URL string for the document.
   * @return String unique id for the document.
   */
  public String getId(String pUrl)
  {
    // This read and getUrl are not synchronized, unlike the other accessors.
    return mUrlToId.get(pUrl);
  }

  /**
   * <pre>
   * Look up the URL for a document by Id.
   * </pre>
   * @param pId cache id for the document.
   * @return String URL for the document.
   */
  public String getUrl(String pId)
  {
    return mIdToUrl.get(pId);
  }

  /**
   *
   * @param pUrl URL or record Id. Caller must guarantee the pUrl object as well as
   * the Document only exist during the life of this cache.
   * @param pDocument new document to cache may already exist in the cache.
   * @return Cached document for the URL passed in, or pDocument if none was cached.
   */
  public synchronized Document update(String pUrl, Document pDocument)
  {
    Document doc = getByUrl(pUrl);
    if (doc == null)
    {
      doc = pDocument;
      // An existing live document wins; pDocument is cached only when nothing live is stored for
      // the URL.
      put(pUrl, doc);
    }
    return doc;
  }

  /**
   * <pre>
   * Weak reference to a Document. Used as a cacheable object so the
   * GC can collect references.
   * </pre>
   */
  private static class DocWeakReference extends WeakReference<Document>
  {
    /** Class version string. */
    public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/cache/SearchDocumentCache.java#3 $$Change: 1174377 $";
    private String mUrl;

    public String getUrl() { return mUrl; }
    private String mId;

    public String getId() { return mId; }


    public DocWeakReference(Document referent, ReferenceQueue<? super Document> q, String pUrl, String pId)
    {
      super(referent, q);
      mUrl = pUrl;
      mId = pId;
    }
  }

}
