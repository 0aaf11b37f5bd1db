package atg.search.events;

import atg.search.cache.CacheElement;
import atg.search.routing.command.search.Document;

import java.io.Serializable;

/**
 * Holds the details of a click on a search result. Unlike the other messages it does not implement
 * SearchMessage.
 */
public class SearchClickThroughMessage implements Serializable
{


  //------------------------------------
  //
  // CLASS VERSION
  //
  //------------------------------------

  /**
  * Class version string
  **/

  public static String CLASS_VERSION = 
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/events/SearchClickThroughMessage.java#3 $$Change: 1174377 $";

  //------------------------------------
  String mDocumentId;
  
  /**
   * Search Query ID.
   */
  String mQueryId;
  
  /**
   * Search query request or searchrequest.
   */
  CacheElement mCacheElement;
    
  /**
   * Search Result Document.
   */
  Document mDocument;
  
  //------------------------------------
  
  
  
  /**
   * Get the documentId clicked. 
   * @return the mDocumentId
   */
  public String getDocumentId() {
    return mDocumentId;
  }

  /**
   * Set the document id clicked.
   * @param pDocumentId the DocumentId to set
   */
  public void setDocumentId(String pDocumentId) {
    this.mDocumentId = pDocumentId;
  }
    
  /**
   * @return the mQueryId
   */
  public String getQueryId() {
    // The id of the query whose results were clicked.
    return mQueryId;
  }

  /**
   * @param pQueryId the QueryId to set
   */
  public void setQueryId(String pQueryId) {
    this.mQueryId = pQueryId;
  }

  /**
   * @return the mCacheElement
   */
  public CacheElement getCacheElement() {
    // The cached query or request the clicked result came from.
    return mCacheElement;
  }

  /**
   * @param pCacheElement the CacheElement to set
   */
  public void setCacheElement(CacheElement pCacheElement) {
    this.mCacheElement = pCacheElement;
  }

  /**
   * @return the mDocument
   */
  public Document getDocument() {
    // The result document that was clicked, stored alongside its id.
    return mDocument;
  }

  /**
   * @param pDocument the Document to set
   */
  public void setDocument(Document pDocument) {
    this.mDocument = pDocument;
  }

}
