package atg.search.formhandlers;

import atg.search.client.SearchClient;
import atg.search.client.SearchClientException;
import atg.search.client.SearchSession;
import atg.search.routing.command.search.QueryRequest;
import atg.search.routing.command.search.Result;
import atg.search.routing.command.search.SearchRequest;
import atg.search.routing.command.search.SearchResponse;
import atg.service.collections.filter.CachedCollectionFilter;
import atg.service.collections.filter.FilterException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * This ResultsFetchingProxy implementation is used to filter out results
 * from a QueryRequest based on a CachedCollectionFilter.  To use this proxy,
 * a CachedCollectionFilter must be set on this component.
 *
 */
public class CollectionFilterFetchingProxy implements ResultsFetchingProxy {

  //---------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/formhandlers/CollectionFilterFetchingProxy.java#3 $$Change: 1174377 $";

  //---------------------------------------
  /** Search filter to use with this searcher; filters candidate results */
  private CachedCollectionFilter mCachedCollectionFilter;

  /** The factor to increase the fetch size by to get more results.  0 <= pFetchFactor <= inf */
  private double mFetchFactor = 1.2;

  /** Cache key */
  private String mCacheKey;

  /**
   * True if we should get the filtered collection from the CachedCollectionFilter's
   * cache if it is present.
   */
  private boolean mUseCache = false;

  /**
   * True if we should put the filtered collection into the CachedCollectionFilter's
   * cache.
   */
  private boolean mUpdateCache = false;
  
  //-------------------------------------
  // property: Filter
  /**
   * Sets the filter to use for filtering the search responses
   * @param pCachedCollectionFilter the filter to use for filtering the search
   * responses
   */
  public void setFilter(CachedCollectionFilter pCachedCollectionFilter) {
    mCachedCollectionFilter = pCachedCollectionFilter;
  }
  /**
   * Returns the filter currently in used for filtering search responses
   * @return filter responses
   */
  public CachedCollectionFilter getFilter() {
    return mCachedCollectionFilter;
  }

  //-------------------------------------
  // property: CacheKey
  /**
   * Sets the cache key
   * @param pCacheKey cache key
   */
  public void setCacheKey(String pCacheKey) {
    mCacheKey = pCacheKey;
  }

  /**
   * Returns the cache key
   * @return cache key
   */
  public String getCacheKey() {
    return mCacheKey;
  }

  //-------------------------------------
  // property: UseCache
  /**
   * Sets the useCache property
   * @param pUseCache useCache flag
   */
  public void setUseCache(boolean pUseCache) {
    mUseCache = pUseCache;
  }

  /**
   * Gets the useCache property
   * @return useCache flag
   */
  public boolean getUseCache() {
    return mUseCache;
  }

  //-------------------------------------
  // property: UpdateCache
  /**
   * Sets the updateCache property
   * @param pUpdateCache updateCache flag
   */
  public void setUpdateCache(boolean pUpdateCache) {
    mUpdateCache = pUpdateCache;
  }

  /**
   * Gets the updateCache property
   * @return updateCache flag
   */
  public boolean getUpdateCache() {
    return mUpdateCache;
  }

  //-------------------------------------
  // property: FetchFactor
  /**
   * Sets the fetchFactor property
   * @param pFetchFactor fetchFactor
   */
  public void setFetchFactor(double pFetchFactor) {
    mFetchFactor = pFetchFactor;
  }

  /**
   * Gets the fetchFactor property
   * @return fetchFactor
   */
  public double getFetchFactor() {
    return mFetchFactor;
  }

  //-------------------------------------
  /**
   * This execution method will filter the results of a query based on the filter
   * property of this object.  We can also increase the fetch size if we want
   * to retrieve more results from the server if we run out.
   * @param pFormHandler the form handler requesting the fetch
   * @param pSearchRequest the query request submitted to the form handler.
   * @param pSearchSession the session in use by the form handler.
   * @return The QueryRequest.Response object
   */
  public SearchResponse fetch(
    BaseSearchFormHandler pFormHandler, SearchRequest pSearchRequest,
    SearchSession pSearchSession) throws SearchClientException {

    SearchResponse results;

    SearchClient searchService = pFormHandler.getSearchClient();

    // Grab some frequently used values
    QueryRequest pRequest = (QueryRequest) pSearchRequest;
    // A value of -1 for the page size or page number marks a request without paging.
    int pageSize = pRequest.getPageSize() != null ? pRequest.getPageSize() : -1;
    int pageNumber = pRequest.getPageNum() != null ? pRequest.getPageNum() : -1;

    int currentPageNumber = pageNumber;

    // Increase fetch size for this query to get some 'extra' potential results.
    // This allows us to get more results if we need them without repeated queries
    // (with increasing page sizes each time, say)
    int fetchSize = getFetchSize(pageSize);

    // Do a query for the first page or multiple pages of results, if necessary
    boolean usingPaging = (pageNumber != -1 && pageSize != -1);

    // The request is mutated in place and restored only at the end of the method; an exception
    // from search leaves the enlarged page size set on it.
    if (usingPaging)
      pRequest.setPageSize(fetchSize);

    results = searchService.search(pRequest, pSearchSession);
    // The results are copied before the response's list is cleared, so filtering reads from the
    // copy while the response collects the filtered items.
    List unfilteredItems = new ArrayList(((QueryRequest.Response)results).getResults());
    // Clear any existing results out of the usual result holder
    ((QueryRequest.Response)results).setResults(new ArrayList());

    boolean done = false;
    // While there are more items, keep going until done.  We may encounter the
    // end of the list early or a lack of book-keeper in the search request.
    do {
      boolean isUnfilteredItemsEmpty = unfilteredItems == null ? true : unfilteredItems.size() == 0;

      // The loop finishes on a null or empty batch, which covers the case where a further page
      // came back with nothing.
      done |= unfilteredItems == null | isUnfilteredItemsEmpty;

      // Try to filter the collection of results
      if (!done) {
        done = filterItems(pFormHandler, ((QueryRequest.Response)results), unfilteredItems, pageSize, usingPaging);

        // Try for more results only if the first query did not provide enough items,
        // then filter again.
        if (!done) {
          if (usingPaging) {
            // We need another query
            currentPageNumber++;
            // Each extra query asks for the next page at the enlarged fetch size, and its results
            // are filtered and appended to the same response.
            pRequest.setPageNum(currentPageNumber);
            QueryRequest.Response additionalResults = (QueryRequest.Response)searchService.search(pRequest, pSearchSession);
            unfilteredItems = additionalResults != null ? additionalResults.getResults() : null;
          } else {
            done = true;
          }
        }
      }
    } while (!done);

    // Reset the page properties to non-fetching settings
    if (usingPaging) {
      // The caller's original page settings are put back so the enlarged fetch size does not carry
      // over to later requests.
      pRequest.setPageNum(pageNumber);
      pRequest.setPageSize(pageSize);
    }

    return (SearchResponse)results;
  }

  /**
   * This method may be used to override the default cache key to be used.
   * The default implementation just returns the cache key bean property.
   * 
   * @param pFormHandler The form handler requesting the fetch
   * @param pResults The QueryRequest.Response object
   * @param pUnfilteredItems List of unfiltered items from the result
   * @return cache key
   */
  protected String getCacheKey(
    BaseSearchFormHandler pFormHandler,
    QueryRequest.Response pResults,
    List pUnfilteredItems) {
      
      return getCacheKey();
  }

  /**
   * Filters the unfiltered items and adds them one by one to the set of filtered
   * items for the request response

   * @param pFormHandler The form handler requesting the fetch
   * @param pResults The QueryRequest.Response object
   * @param pUnfilteredItems List of unfiltered items from the result
   * @param pPageSize The page size
   * @param pUsingPaging True if page sizes are used to process this request
   * @return True if we are done adding either because we have reached the end or the page size
   */
  protected boolean filterItems(
    BaseSearchFormHandler pFormHandler,
    QueryRequest.Response pResults,
    List pUnfilteredItems,
    int pPageSize,
    boolean pUsingPaging) {

    // Flag indicating that we are done and can return, no matter what the size
    // of the current set of filtered items is
    boolean done = false;

    Collection filteredItems = null;

    // Filter the items
    try {
      // When no filter has been set, getFilter returns null and this call fails with an exception
      // that is not caught here.
      filteredItems = getFilter().filterCollection(
        pUnfilteredItems, getCacheKey(pFormHandler, pResults, pUnfilteredItems),
        pFormHandler.getUserProfile(), getUseCache(),
        getUpdateCache());

      Iterator ii = filteredItems.iterator();
      // Get a single query result
      while(!done && ii.hasNext()) {
        // The response count is increased by hand because addResult does not update it.
        pResults.addResult((Result)ii.next());
        // resultCount doesn't track addition in addResult (good)
        // NOTE: this could be off in instances where there is error handling done
        // within the search so perhaps it should just be tracked internally?
        pResults.setResponseCount(pResults.getResponseCount()+1);

        // Without paging, every filtered item is added and done stays false, so the caller decides
        // when to stop.
        if (pUsingPaging) 
          done = pResults.getResults().size() >= pPageSize;
      }
    } catch (FilterException fe) {
      // Eat the exception but log an error
      pFormHandler.logError("Error filtering collection", fe);
      // A filter failure is logged and ends fetching, and the items added so far are kept.
      done = true;
    }

    return done;
  }

  /**
   * Determine the number of items to fetch depending on the
   * desired page size and the fetch bean property.
   * @param pPageSize the desired page size
   * @return the actual number of items to fetch
   */
  protected int getFetchSize (int pPageSize) {
    // The result is truncated toward zero; for example, a page size of 10 with a factor of 1.2
    // gives 12, and a factor below 1 can make it smaller than the page.
    return (int)(pPageSize*getFetchFactor());
  }
}
