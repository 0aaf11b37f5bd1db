package atg.search.history;

import atg.nucleus.GenericService;
import atg.search.cache.CacheElement;
import atg.search.events.SearchClickThroughMessage;
import atg.search.routing.command.search.Document;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This object maintains a List of SearchClickThrough objects. A
 * SearchClickThrough object is used to collect information for the report
 * generators.
 * 
 * The List itself is not responsible for removing items from the List when
 * they are no longer needed.
 */
public class SearchClickThroughHistory extends GenericService {

  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/history/SearchClickThroughHistory.java#3 $$Change: 1174377 $";

  /** Property mSearchClickThroughList */
  List<SearchClickThrough> mSearchClickThroughList = new ArrayList<SearchClickThrough>();
  /** Property mSearchClickThroughUrlMap */
  Map<String, SearchClickThrough> mSearchClickThroughUrlMap = new HashMap<String, SearchClickThrough>();
  /** Property mIdToUrlMap */
  Map<String, String> mIdToUrlMap = new HashMap<String, String>();

  /**
   * add a SearchClickThrough object to the list.
   * @param pSearchClickThroughMessage a clickthough event
   */
  public void addSearchClickThrough(SearchClickThroughMessage pSearchClickThroughMessage) {
    // The URL, not the document id, identifies a record. Two messages with the same URL share one
    // SearchClickThrough even if their document ids differ.
    String url = pSearchClickThroughMessage.getDocument().getUrl();
    SearchClickThrough searchclickThrough =  getSearchClickThroughByUrl(url);

    // On the first click for a URL, every field is filled and the record is added to both the map
    // and the list. Both must be updated together, because lookups go through the map and query-id
    // searches go through the list.
    if (searchclickThrough==null) {
      searchclickThrough = new SearchClickThrough();
      searchclickThrough.setQueryId(pSearchClickThroughMessage.getQueryId());
      searchclickThrough.setDocumentUrl(url);
      searchclickThrough.setCacheElement(pSearchClickThroughMessage.getCacheElement());
      searchclickThrough.setDocument(pSearchClickThroughMessage.getDocument());

      mSearchClickThroughUrlMap.put(url, searchclickThrough);
      mSearchClickThroughList.add(searchclickThrough);
    }
    else {
      // On a repeat click only the query id and cache element are replaced. Document and URL stay
      // as first stored, and the list gets no duplicate.
      searchclickThrough.setQueryId(pSearchClickThroughMessage.getQueryId());
      searchclickThrough.setCacheElement(pSearchClickThroughMessage.getCacheElement());
    }

    // Runs in both branches, so every document id seen maps to its URL. A later id with the same
    // URL adds an alias rather than a new record.
    mIdToUrlMap.put(pSearchClickThroughMessage.getDocumentId(), url);
  }

  /**
   * Gets a SearchClickThrough object corresponding to the url name
   * @param pDocumentUrl the url
   * @return the searchClickthrough
   */
  public SearchClickThrough getSearchClickThroughByUrl(String pDocumentUrl) {
    return (SearchClickThrough) mSearchClickThroughUrlMap.get(pDocumentUrl);
  }

  /**
   * return the SearchClickThrough object for a given document id
   * @param pDocumentId the id
   * @return the searchClickThrough
   */
  public SearchClickThrough getSearchClickThroughById(String pDocumentId) {
    // Two-step lookup: id to URL, then URL to record. An unknown id yields a null URL, and the
    // HashMap lookup then returns null.
    String url = (String)mIdToUrlMap.get(pDocumentId);
    return mSearchClickThroughUrlMap.get(url);
  }

  /**
   * Gets SearchClickThrough objects based on query id
   * @param pQueryId query id
   * @return an array containing all searchClickThroughs matching the id
   */
  public SearchClickThrough[] getSearchClickThroughsByQueryId(String pQueryId) {
    // Scans in insertion order. Each record's query id is that of its latest click, so a record
    // moves to the newer query when clicked again.
    List<SearchClickThrough> searchClickThroughList = new ArrayList<SearchClickThrough>();
    for(SearchClickThrough searchClickThrough : mSearchClickThroughList) {
      if(searchClickThrough.getQueryId().equals(pQueryId)) {
        searchClickThroughList.add(searchClickThrough);
      }
    }
    // Returns null rather than an empty array when nothing matches, so callers must check for
    // null.
    if(searchClickThroughList.size()>0) {
      return (SearchClickThrough[])searchClickThroughList.
        toArray(new SearchClickThrough[searchClickThroughList.size() - 1]);
    }
    return null;
  }

  /**
   * Gets the Cache Element for the given query id
   * @param pQueryId query id
   * @return the cached element
   */
  public CacheElement getCacheElement(String pQueryId) {
    // Returns the cache element of the first record in list order whose latest query id matches.
    // Later matches are ignored.
    for(SearchClickThrough searchClickThrough : mSearchClickThroughList) {
      if(searchClickThrough.getQueryId().equals(pQueryId)) {
        return searchClickThrough.getCacheElement();
      }
    }
    return null;
  }

  /**
   * Gets the Document for the given url
   * @param pDocumentUrl the url
   * @return the document
   */
  public Document getDocumentByUrl(String pDocumentUrl) {
    SearchClickThrough searchClickThrough = getSearchClickThroughByUrl(pDocumentUrl);
    return (searchClickThrough != null? searchClickThrough.getDocument():null);
  }

  /**
   * Gets the Document for the given id
   * @param pDocumentId the id
   * @return the document
   */
  public Document getDocumentById(String pDocumentId) {
    SearchClickThrough searchClickThrough = getSearchClickThroughById(pDocumentId);
    return (searchClickThrough != null? searchClickThrough.getDocument():null);
  }

  /**
   * Get the SearchClickThrough objects contained in this List object.
   * @return an array of SearchClickThrough objects
   */
  public SearchClickThrough[] getSearchClickThroughs() {
    // An empty history yields null, not an empty array.
    if(mSearchClickThroughList.size()>0) {
      return (SearchClickThrough[])mSearchClickThroughList.
        toArray(new SearchClickThrough[mSearchClickThroughList.size()-1]);
    }
    return null;
  }
  
}
