package atg.search.history;

import atg.search.cache.CacheElement;
import atg.search.routing.command.search.Document;

/**
 * One record per clicked document URL. The owning history keeps the URL fixed and overwrites the
 * query id and cache element on a repeat click, so a maintainer should read these fields as the
 * latest click only.
 */
public class SearchClickThrough {

  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/history/SearchClickThrough.java#3 $$Change: 1174377 $";

  /**
   * Property mQueryId
   */
  String mQueryId;

  /**
   * Property mDocumentUrl
   */
  String mDocumentUrl;

  /**
   * The CacheElement returned to the storefront by Search Manager
   */
  CacheElement mCacheElement;

  /**
   * Property mDocument
   */
  Document mDocument;

  /**
   *  Returns the query id
   */
  public String getQueryId() {
    return mQueryId;
  }

  /**
   * Sets the query id
   */
  public void setQueryId(String pQueryId) {
    mQueryId = pQueryId;
  }

  /**
   *  Returns the document url
   */
  public String getDocumentUrl() {
    return mDocumentUrl;
  }

  /**
   * Sets the document url
   */
  public void setDocumentUrl(String pDocumentUrl) {
    // The history uses this URL as its map key. Changing it after the record is stored does not
    // re-key the map.
    mDocumentUrl = pDocumentUrl;
  }

  /**
   * 
   * @return the cache element
   */
  public CacheElement getCacheElement() {
    return mCacheElement;
  }

  /**
   * 
   * @param pCacheElement the cache element
   */
  public void setCacheElement(CacheElement pCacheElement) {
    mCacheElement = pCacheElement;
  }

  /**
   * 
   * @return the document
   */
  public Document getDocument() {
    return mDocument;
  }

  /**
   * Sets the document
   * @param pDocument the document
   */
  public void setDocument(Document pDocument) {
    // Only set when the record is first created, so a repeat click on the same URL keeps the first
    // Document seen.
    mDocument = pDocument;
  }
  
}
