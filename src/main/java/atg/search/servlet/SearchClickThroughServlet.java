package atg.search.servlet;

import atg.core.util.PagePattern;
import atg.core.util.StringUtils;
import atg.nucleus.ServiceException;
import atg.search.cache.CacheElement;
import atg.search.cache.SearchQueryCache;
import atg.search.events.SearchClickThroughMessage;
import atg.search.events.SearchMessageSource;
import atg.search.history.SearchClickThroughHistory;
import atg.search.routing.command.search.Document;
import atg.service.cache.Cache;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.pipeline.InsertableServletImpl;

import java.io.IOException;
import java.util.StringTokenizer;

import javax.servlet.ServletException;

/**
 * A servlet filter to intercept requests with search click through data available. The
 * filter checks both conditions for the incoming request:
 * 
 * <p>1. URI matches one of the clickThroughPages patterns from configuration
 * <br>2. searchClickId query servlet argument is not empty and has the format
 * `queryId,documentId`
 * 
 * <p>Both conditions must be met for this servlet to fire a
 * SearchClickThroughMessage. queryId is required to locate the cached search
 * query and documentId identifies the clicked search result document.
 */
public class SearchClickThroughServlet extends InsertableServletImpl {
    /**
     * Version marker string; nothing in this class reads it.
     */
    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/servlet/SearchClickThroughServlet.java#3 $$Change: 1174377 $";

    //-------------------------------------
    // property: SearchClickIdQueryArgs
    private String[] mSearchClickIdQueryArgs;

    /**
     * @param pSearchClickIdQueryArgs - one or more query servlet arguments which may contain
     * a searchClickId
     */
    public void setSearchClickIdQueryArgs(String[] pSearchClickIdQueryArgs) {
        mSearchClickIdQueryArgs = pSearchClickIdQueryArgs;
    }

    /**
     * @return one or more searchClickId query servlet arguments
     */
    public String[] getSearchClickIdQueryArgs() {
        return mSearchClickIdQueryArgs;
    }

    //-------------------------------------
    // property: ClickThroughPages
    private String[] mClickThroughPages = new String[0];
    /**
     * Compiled from mClickThroughPages in doStartService. It stays null when no pages are
     * configured, which makes the filter apply to every URI.
     */
    private PagePattern[] mClickThroughPagePatterns;
    private Cache mClickThroughPageCache;

    /**
     * This property configures which pages search click through
     * data will be collected for.
     * @param pClickThroughPages an array of subject UriPatterns
     */
    public void setClickThroughPages(String[] pClickThroughPages) {
        mClickThroughPages = pClickThroughPages;
    }

    /**
     * @return array of page patterns set in this service
     */
    public String[] getClickThroughPages() {
        return mClickThroughPages;
    }

    /**
     * @param pPagePatterns to be set
     */
    protected void setClickThroughPagePatterns(PagePattern[] pPagePatterns) {
        mClickThroughPagePatterns = pPagePatterns;
    }

    /**
     * @return array of subject page patterns set in this service
     */
    protected PagePattern[] getClickThroughPagePatterns() {
        return mClickThroughPagePatterns;
    }

    /**
     * This property specifies the cache storing whether a page uri
     * matches one of {@link #mClickThroughPages}.
     * The cache key is the request uri, the cache value is the
     * Boolean match result.
     * @param pNewCache the cache object
     */
    public void setClickThroughPageCache(Cache pNewCache)
    {
      mClickThroughPageCache = pNewCache;
    }

    /**
     * This property specifies the cache storing whether a page uri
     * matches one of {@link #mClickThroughPages}.
     * The cache key is the request uri, the cache value is the
     * Boolean match result.
     * @return the cache object
     */
    public Cache getClickThroughPageCache()
    {
      return mClickThroughPageCache;
    }

    //-------------------------------------
    // property: Enabled
    boolean mEnabled = false;

    /**
     * This property enables search click through servlet filter. 
     * Filter is disabled by default and must be enabled before service deployment.
     * @param pVal set true to enable click through filter
     */
    public void setEnabled(boolean pVal) {
        mEnabled = pVal;
    }

    /**
     * This property enables search click through servlet filter. 
     * Filter is disabled by default and must be enabled before service deployment.
     * @return true if filter is enabled
     */
    public boolean isEnabled() {
        return mEnabled;
    }

    //-------------------------------------
    // property: SearchClickIdDelimiter
    String mSearchClickIdDelimiter = ",";

    /**
     * Defines a delimiter for parsing searchClickId servlet argument. This
     * servlet argument consists of "query id", "search result document id" 
     * elements. The string is parsed using the following code:
     * <code>
     * 	StringTokenizer tokenizer = new StringTokenizer(searchClickId, getSearchClickIdDelimiter());
     * 	...
     * 	String queryId = tokenizer.nextToken();
     * 	String documentId = tokenizer.nextToken();
     * </code>
     * 
     * @return "," by default
     */
    public String getSearchClickIdDelimiter() {
        return mSearchClickIdDelimiter;
    }

    public void setSearchClickIdDelimiter(String pSearchClickIdDelimiter) {
        mSearchClickIdDelimiter = pSearchClickIdDelimiter;
    }

    //-------------------------------------
    // property: SearchQueryCachePath    

    /**
     * Nucleus path for search query cache
     */
    String mSearchQueryCachePath;
    
    /**
     * @param pSearchQueryCachePath to be set
     */
    public void setSearchQueryCachePath(String pSearchQueryCachePath) {
        mSearchQueryCachePath = pSearchQueryCachePath;
    }
    
    /**
     * @return nucleus path for search query cache component
     */
    public String getSearchQueryCachePath() {
        return mSearchQueryCachePath;
    }

    //-------------------------------------
    // property: HistoryComponentPath
    /**
     * Nucleus path for SearchClickThroughHistory component
     */
    String mHistoryComponentPath;
    
    /**
     * @param pHistoryComponentPath path to {@link SearchClickThroughHistory} component
     */
    public void setHistoryComponentPath(String pHistoryComponentPath) {
        mHistoryComponentPath = pHistoryComponentPath;
    }
    
    /**
     * @return path to {@link SearchClickThroughHistory} component
     */
    public String getHistoryComponentPath() {
        return mHistoryComponentPath;
    }

    //-------------------------------------
    // property: SearchMessageSource
    
    SearchMessageSource mSearchMessageSource;
    
    /**
     * @param pSearchMessageSource to be set
     */
    public void setSearchMessageSource(SearchMessageSource pSearchMessageSource) {
        mSearchMessageSource = pSearchMessageSource;
    }
    
    /**
     * @return search message source component
     */
    public SearchMessageSource getSearchMessageSource() {
        return mSearchMessageSource;
    }

    /**
     * Patterns are compiled once at startup, so later changes to clickThroughPages take effect
     * only after a restart. An empty list leaves the patterns null rather than an empty array.
     */
    @Override
  public void doStartService()
  throws ServiceException
  {
    super.doStartService();
    
    String[] clickThroughPages = getClickThroughPages();
    if(clickThroughPages != null) {
      PagePattern[] pagePatterns = new PagePattern[clickThroughPages.length];
      for(int i=0; i<clickThroughPages.length; i++)
        pagePatterns[i] = PagePattern.compile(clickThroughPages[i]);
      
      if(pagePatterns.length != 0)
        setClickThroughPagePatterns(pagePatterns);
    }
  }

    /**
     * Returns true if the path matches the pattern. If the cache is given,
     * the it is checked first for the value and the result is written back
     * into the cache.
     *
     * @param pPath the path
     * @param pPatterns the patterns to match
     * @param pCache the cache to use
     * @return true if path matches pattern
     */
    public boolean pathMatchesPattern(String pPath, PagePattern[] pPatterns, Cache pCache)
    throws Exception
    {
      if (null == pPatterns) 
        return false;
      
      // Cached results are keyed by the exact path string. Each distinct URI is matched against
      // the patterns at most once while it stays in the cache.
      if (null != pCache && pCache.contains(pPath)) {
        return ((Boolean)pCache.get(pPath)).booleanValue();
      }

      boolean result = false;
      // Stops at the first matching pattern.
      for (int i=0; !result && (i<pPatterns.length); i++) {
        result = pPatterns[i].matches(pPath);
      }

      if (null != pCache)
        pCache.put(pPath, new Boolean(result));

      return result;
    }

    /**
     * This method will look for a request parameter matching one of the
     * passed in names, and return its value.
     * @param pRequest the DynamoHttpServletRequest
     * @param pQueryArgs the request parameter names
     * @return request param value
     */
    public String findQueryArgument(DynamoHttpServletRequest pRequest
                                   ,String[] pQueryArgs)
    {
      if (null == pQueryArgs) return null;
      String arg = null;
      for(String pQueryArg : pQueryArgs) {
        arg = pRequest.getQueryParameter(pQueryArg);
        if (!StringUtils.isEmpty(arg)) return arg;
      }
      return null;
    }
    
  /**
   * Every path ends in passRequest, so this filter never blocks the request. The message is sent
   * before the rest of the chain runs.
   */
  public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
  throws IOException, ServletException
  {
      // proceed only when filter is enabled and there is a
      // valid search click identifier in the request.
      // If both conditions are not met just pass control to the next one
      // in the filter chain and exit
        
      if(!isEnabled()) {
        passRequest(pRequest, pResponse);
        return;
      }
      
      // no page patterns configured, apply this filter to all requests
      PagePattern[] clickThroughPagePatterns = getClickThroughPagePatterns();
      if (clickThroughPagePatterns != null) {
        String url = pRequest.getRequestURI();
        
        boolean matches = false;
        try {
          // Any failure in matching, including the cache lookup, is treated as "not a
          // click-through page".
          matches = pathMatchesPattern(url, clickThroughPagePatterns, getClickThroughPageCache());
        } catch(Exception e) {
          if(isLoggingWarning())
            logWarning("Catch exception while checking whether the given path fits one of the patterns " + e);
          
          passRequest(pRequest, pResponse);
          return;
        }
        
        if(matches == false) {
          passRequest(pRequest, pResponse);
          return;
        }
      }
      
      // at this point url matches one of the patterns (or none are
      // configured). It is time now to check whether request contains
      // valid search click identifier, which is our last criterion
      String searchClickId = findQueryArgument(pRequest,getSearchClickIdQueryArgs());
      
      if(isLoggingDebug())
          logDebug("searchClickId = " + searchClickId);
  
      
      // This checks for the delimiter as a whole substring. StringTokenizer below splits on each
      // of its characters separately.
      if(searchClickId == null || searchClickId.indexOf(getSearchClickIdDelimiter()) == -1) {
          passRequest(pRequest, pResponse);
          return;
      }
          
      // parse search click Id to get queryId and documentId
      StringTokenizer tokenizer = new StringTokenizer(searchClickId, getSearchClickIdDelimiter());
      String queryId = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : null;
      String documentId = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : null;
      if(queryId == null || queryId.equals("") ||
              documentId == null || documentId.equals("")) {
          passRequest(pRequest, pResponse);
          return;
      }
      
      // search for document and query in SearchQueryCache first
      SearchQueryCache cache = (SearchQueryCache)pRequest.resolveName(getSearchQueryCachePath());
      if(cache != null) {
          Document document = cache.getDocumentById(documentId);
          CacheElement cacheElement = cache.get(queryId);
          // History is consulted only for whichever of the two objects the cache lacked. Objects
          // found in the cache are kept.
          if(document == null || cacheElement == null) {
              // either document or cacheElement objects are not in cache. Use search result
              // history
              SearchClickThroughHistory history = (SearchClickThroughHistory)pRequest.resolveName(getHistoryComponentPath());
              if(history != null) {
                  if(document == null)
                      document = history.getDocumentById(documentId);
                  if(cacheElement == null)
                      cacheElement = history.getCacheElement(queryId);
              }
          }
        
          // A message is sent only when both the document and the query element were found, from
          // either source.
          if(document != null && cacheElement != null) {
              // send SearchClickThrough message. We do not send JMS messages if SearchMessageSource
              // component is not configured properly
              SearchMessageSource messageSource = getSearchMessageSource();
              if(messageSource != null) {
                  SearchClickThroughMessage message = new SearchClickThroughMessage();
                  message.setCacheElement(cacheElement);
                  message.setDocument(document);
                  message.setDocumentId(documentId);
                  message.setQueryId(queryId);
                  
                  if (isLoggingDebug()) {
                      logDebug("Attributing performed user search to clickThrough action." 
                              + " documentId = " + documentId + ", queryId = " + queryId 
                              + ". Sending SearchClickThroughMessage JMS event");
                  }
                  
                  messageSource.sendSearchClickThroughMessage(message);
              }
              else {
                  if(isLoggingWarning())
                      logWarning("SearchClickThroughMessageSource component is not configured in proper way. "
                              + "We will not fire atg.search.events.SearchClickThroughMessage JMS events");
              }
          }
          else {
              if(isLoggingWarning())
                  logWarning("Document or cacheElement object was not found in a history or cache. " 
                          + "documentId = " + documentId + ", document = " + document + ", "
                          + "queryId = " + queryId + ", cacheElement = " + cacheElement + ". We will not fire "
                          + "atg.search.events.SearchClickThroughMessage JMS events");
          }
      }
      else {
          if(isLoggingWarning())
              logWarning("SearchQueryCache component is not configured in proper way. "
                      + "We will not fire atg.search.events.SearchClickThroughMessage JMS events");
      }
      
      // Reached on every branch after the click handling, whether or not a message was sent.
      passRequest(pRequest, pResponse);
  }
}
