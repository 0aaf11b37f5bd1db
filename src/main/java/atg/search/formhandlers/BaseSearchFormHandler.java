package atg.search.formhandlers;

import atg.core.net.URLParamUtils;
import atg.core.net.URLUtils;
import atg.core.util.StringUtils;
import atg.droplet.DropletException;
import atg.droplet.GenericFormHandler;
import atg.nucleus.Nucleus;
import atg.repository.RepositoryItem;
import atg.repository.search.testing.SearchAssetTools;
import atg.search.client.SearchClient;
import atg.search.client.SearchClientException;
import atg.search.client.SearchSession;
import atg.search.routing.SearchEnvironmentTarget;
import atg.search.routing.command.search.ResponseFormat;
import atg.search.routing.command.search.SearchRequest;
import atg.search.routing.command.search.SearchResponse;
import atg.search.routing.utils.FileUtils;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.ServletUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletException;

/**
 * <p>
 * Base formhandler for doing searches.
 */
abstract public class BaseSearchFormHandler extends GenericFormHandler {

  /**
   * Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/formhandlers/BaseSearchFormHandler.java#3 $$Change: 1174377 $";
  
  // Property: clearFormURL
  /**
   * After calling handleClearForm(), form will be redirected to this URL. 
   */
  private String mClearFormURL;

  // Property: errorURL
  /**
   * If an error occurs during a SearchRequest, redirect to this URL. 
   */
  private String mErrorURL;
  // Property: successURL
  /**
   * After a successful search, redirect to this URL. 
   */
  private String mSuccessURL;
  // Property: requestFile
  private String mRequestFile;
  
  /**
   * The SearchContext that holds the search sessions and a reference to the
   * SearchClient.
   */
  private SearchContext mSearchContext;

  private RepositoryItem mUserProfile;
  //property : searchException
  //If there is any exception while doing search, then keep the exception in a vector.
  private Vector mSearchExceptions = new Vector();

  //property : searchRequest
  //This is the request to be executed.
  private SearchRequest mSearchRequest;
  

  //property : searchResponse
  //The result returned by the SearchClient
  private SearchResponse mSearchResponse;

  //property: resultsFetcher
  //If set, then instead of going to the SearchClient, results will be fetched via this object
  private ResultsFetchingProxy mResultsFetcher;

  
  /**
   * If false, then client code is expected to perform redirects
   * based on mRedirects list 
   */
  private boolean mRedirectEnabled = true;

  /**
   * If true, use the deployed version of assets while running the request,
   * response and redirect processors.
   * Default to false, which results in using the current workarea version of assets. 
   */
  private boolean mForceDeployedOnlyAssets = false;

  /**
   * List of redirects that should be performed as a result of a search. This
   * list will only be used if mRedirectEnabled is false.
   *  
   */
  private List<String> mRedirects = null;

  /**
   * Setting of mShowXml will be set on the current Search Request.
   * Initialized false. 
   */
  private boolean mShowXml;

  /**
   * Allows the display of relevance, facets, virtual boosts in search results.
   * Initialized to false. 
   */
  private boolean mShowDetailedResults;

  /**
   * If true, will log the XML for the <code>SearchResponse</code> at debug
   * level. Defaults to false. 
   */
  private boolean mLoggingVerboseResponseXML;

  /**
   * Params for adding to success url 
   */
  private Map mSuccessURLDynamicParams = new HashMap();
  /** 
   * True if the current processing is a paging/sorting type request
   */
  private boolean mPageRequest;
  
  private SearchRequestProcessor[] mSearchRequestProcessors;
  private SearchResponseProcessor[] mSearchResponseProcessors;
  private SearchRedirectProcessor[] mSearchRedirectProcessors;

  /** 
   * The component used to set deployed assets on the thread 
   */
  private SearchAssetTools mSearchAssetTools;
  
  /**
   * Params that are added to the success URL.
   *
   * @return the success URL dynamic params
   */
  public Map getSuccessURLDynamicParams() {
    return mSuccessURLDynamicParams;
  }
  /**
   * Sets the params that are added to the success URL.
   * @param pParams
   */
  public void setSuccessURLDynamicParams(Map pParams) {
    mSuccessURLDynamicParams = pParams;
  }
    
  /**
   * If true, will log the XML for the <code>SearchResponse</code> at debug
   * level. Defaults to false. 
   * 
   * @return true if verbose logging enabled
   */
  public boolean isLoggingVerboseResponseXML() {
    return mLoggingVerboseResponseXML;
  }

  /**
   * If true, will log the XML for the <code>SearchResponse</code> at debug
   * level. Defaults to false. 
   * 
   * @param pLogging true if verbose logging should be active
   */
  public void setLoggingVerboseResponseXML(boolean pLogging) {
    mLoggingVerboseResponseXML = pLogging;
  }
  
  /**   
   * Get the flag for whether or not to show the generated XML in the atg response area.
   * 
   * @return true if XML should be displayed, false otherwise.
   */
  public boolean isShowXml() {
    return mShowXml;
  }

  /**   
   * Set the flag for whether or not to show the generated XML in the atg response area.
   * Initialized to false. 
   * 
   * <p>If a SearchRequest is already set, its keepingXml setting is updated as well.
   * @param pShowXml indicates whether to display generated XML or not.
   */
  public void setShowXml(boolean pShowXml) {
    mShowXml = pShowXml;
    // Got to check if searchRequest != null because
    // SearchRequest not initialized until req file loaded
    if (mSearchRequest != null) {
      mSearchRequest.setKeepingXml(mShowXml);
    }
  }
  
  /**
   * Return true to allow the display of relevance, facets, virtual boosts in search results.
   * 
   * @return true if extra details should be returned, false otherwise.
   */
  public boolean isShowDetailedResults() {
    return mShowDetailedResults;
  }

  /**
   * Set to true to allow the display of relevance, facets, virtual boosts in search results.
   * Initialized to false.
   * 
   * @param pShowDetailedResults indicates whether detailed results wanted or not
   */
  public void setShowDetailedResults(boolean pShowDetailedResults) {
    mShowDetailedResults = pShowDetailedResults;
  }

  public void setPageRequest(boolean pPageRequest) {
    mPageRequest = pPageRequest;
  }

  public boolean isPageRequest() {
    return mPageRequest;
  }
  /**
   * Sets the array of processors used to handle the <code>SearchRequest</code>
   * before it is sent to the search engine. These processors may modify the
   * <code>SearchRequest</code> or may manipulate state in the
   * <code>FormHandler</code>
   * 
   * @param pSearchRequestProcessors
   */
  public void setSearchRequestProcessors(SearchRequestProcessor[] pSearchRequestProcessors) {
    mSearchRequestProcessors = pSearchRequestProcessors;
  }

  /**
   * Returns an array of processors used to handle the <code>SearchRequest</code>
   * before it is sent to the search engine.
   * 
   * @return an array of <code>SearchRequestProcessor</code> objects.
   */
  public SearchRequestProcessor[] getSearchRequestProcessors() {
    return mSearchRequestProcessors;
  }

  /**
   * Sets the array of processors used to handle the <code>SearchResponse</code>
   * after it is returned by the search engine. These processors may modify the
   * <code>SearchResponse</code> or may manipulate state in the
   * <code>FormHandler</code>
   * 
   * @param pSearchResponseProcessors
   */
  public void setSearchResponseProcessors(SearchResponseProcessor[] pSearchResponseProcessors) {
    mSearchResponseProcessors = pSearchResponseProcessors;
  }

  /**
   * Returns an array of processors used to handle the <code>SearchResponse</code>
   * after it is returned by the search engine.
   * 
   * @return an array of <code>SearchResponseProcessor</code> objects.
   */
  public SearchResponseProcessor[] getSearchResponseProcessors() {
    return mSearchResponseProcessors;
  }

  /**
   * Sets the array of processors used to handle the <code>SearchResponse</code>
   * for auto redirects determined by handlers. These processors may not modify
   * the <code>SearchResponse</code> but will manipulate state in the
   * <code>FormHandler</code> if warranted by the auto redirect analysis.
   * 
   * @param pSearchRedirectProcessors
   */
  public void setSearchRedirectProcessors(SearchRedirectProcessor[] pSearchRedirectProcessors) {
    mSearchRedirectProcessors = pSearchRedirectProcessors;
  }

  /**
   * Returns an array of processors used to handle the <code>SearchResponse</code>
   * for auto redirects determined by handlers.
   * 
   * @return an array of <code>SearchRedirectProcessor</code> objects.
   */
  public SearchRedirectProcessor[] getSearchRedirectProcessors() {
    return mSearchRedirectProcessors;
  }

  /**
   * If not set, the searchAssetTools reference is resolved from Nucleus on
   * first use.
   * 
   * @return the searchAssetTools component reference used to set deployed assets
   * on the current request.
   */
  public SearchAssetTools getSearchAssetTools() {
    // The tools component is resolved from the global Nucleus on first use and then cached. The
    // processor runners still check for null before using it.
    if (mSearchAssetTools == null) {
      mSearchAssetTools = (SearchAssetTools) Nucleus.getGlobalNucleus().resolveName(
          "/atg/repository/search/testing/SearchAssetTools");
    }
    return mSearchAssetTools;
  }

  /**
   * Overrides the default nucleus reference used to set deployed assets.
   * 
   * @param pSearchAssetTools
   */
  public void setSearchAssetTools(SearchAssetTools pSearchAssetTools) {
    mSearchAssetTools = pSearchAssetTools;
  }

  /**
   * If true, any components that perform actions on behalf of the formhandler
   * (i.e. executing the processes in the requestProcessors/responseProcessors/redirectProcessors
   * property arrays) will read the deployed version of assets. If false (the default),
   * assets are read from the current workarea version.
   * 
   * @return true if any asset reads should be against the deployed context 
   */
  public boolean isForceDeployedOnlyAssets() {
    return mForceDeployedOnlyAssets;
  }

  /**
   * 
   * @param pForceDeployedOnlyAssets true if assets should always be read from the deployed
   * context, false if they should be read from the current workarea version 
   * 
   * @see #isForceDeployedOnlyAssets
   */
  public void setForceDeployedOnlyAssets(boolean pForceDeployedOnlyAssets) {
    mForceDeployedOnlyAssets = pForceDeployedOnlyAssets;
  }
  
  /**
   * @return the redirectEnabled
   */
  public boolean isRedirectEnabled() {
    return mRedirectEnabled;
  }

  /**
   * Set to true if the form handler should perform all client redirects.
   * When the setting is false, the client code should perform the redirects
   * based on the list of redirects.
   * 
   * @param pRedirectEnabled the redirectEnabled to set
   */
  public void setRedirectEnabled(boolean pRedirectEnabled) {
    mRedirectEnabled = pRedirectEnabled;
  }

  /**
   * Gets the first redirect. If no redirects are present, returns null. 
   * @see #getRedirects()
   */
  public String getRedirect() {
    String url = null;
    // Returns null both when redirects were never collected and when the collected list is empty.
    if (mRedirects != null && mRedirects.size() > 0) {
      url = mRedirects.get(0);
    }
    return url;
  }

  /**
   * Utility routines to get the list of auto redirect urls.
   * @return List of redirect urls
   */
  public List<String> getRedirects() {
    return mRedirects;
  }
  
  /**
   * 
   * @param pResultsFetcher the resultsFetcher to set
   */
  public void setResultsFetcher(ResultsFetchingProxy pResultsFetcher) {
    mResultsFetcher = pResultsFetcher;
  }

  /**
   * 
   * @return the resultsFetcher
   */
  public ResultsFetchingProxy getResultsFetcher() {
    return mResultsFetcher;
  }

  /** 
   * Get the SearchRequest associated with the current SearchSession.
   */
  public SearchRequest getSearchRequest() {
    return mSearchRequest;
  }
  /** 
   * List of environments that are configured.
   * @return the configured environment targets, or an empty collection
   */
  public Collection getEnvironmentTargets() {
    try {
      Collection targets = new ArrayList();
      // When the search client is unavailable, the result is an empty list with a form exception
      // added, so callers iterating the result never get null.
      if (getSearchClient() != null) {
        targets = getSearchClient().getSearchEnvironmentTargets();
      } else {
        addFormException(new DropletException(
                                              "Unable to connect to SearchClient. Verify connection settings."));
      }
      return targets;
    }
    catch (SearchClientException ex) {
      addFormException(
                       new DropletException(
                                            "Unable to connect to SearchClient. Verify connection settings. Exception: " +
                                            ex.getMessage()));
      // A connection failure is reported as a form exception and an empty list, not thrown.
      return new ArrayList();
    }
  }
  
  /**
   * List of logical partition names configured for the selected environment
   * @return the logical partition names, or an empty collection
   */
  public Collection getLogicalPartitionNames() {
    Collection envNames = getEnvironmentTargets();
    for (Iterator iterator = envNames.iterator(); iterator.hasNext();) {
      SearchEnvironmentTarget target = (SearchEnvironmentTarget)iterator.next();
      // Requires a SearchRequest to be set. The first target whose environment name equals the
      // request's environment name supplies the partition list. When no target matches, or targets
      // could not be fetched, an empty list is returned.
      if (target.getEnvironmentName().equals(getSearchRequest().getSearchEnvironmentName())) {
        return target.getLogicalPartitionNameList();
      }
    }
    return new ArrayList();
  }
  /**
   * @param pClearFormURL the clearFormURL to set
   */
  public void setClearFormURL(String pClearFormURL) {
    mClearFormURL = pClearFormURL;
  }
  /**
   * @return the clearFormURL
   */
  public String getClearFormURL() {
    return mClearFormURL;
  }

  /**
   * @param pErrorURL the errorURL to set
   */
  public void setErrorURL(String pErrorURL) {
    mErrorURL = pErrorURL;
  }
  /**
   * @return the errorURL
   */
  public String getErrorURL() {
    return mErrorURL;
  }
  /**
   * @param pSuccessURL the successURL to set
   */
  public void setSuccessURL(String pSuccessURL) {
    mSuccessURL = pSuccessURL;
  }
  /**
   * @return the successURL
   */
  public String getSuccessURL() {
    return mSuccessURL;
  }


  /**
   * Set the SearchContext.
   * 
   * @param pSearchContext the searchContext to set
   */
  public void setSearchContext(SearchContext pSearchContext) {
    mSearchContext = pSearchContext;
  }

  /**
   * Get the SearchContext.
   * 
   * @return the searchContext
   */
  public SearchContext getSearchContext() {
    return mSearchContext;
  }

  /**
   * Get the search session associated with the specified request chain token.
   * 
   * @param pRequestChainToken
   *            Request chain token identifying the SearchSession.
   * 
   * @return SearchSession identified by pRequestChainToken, or null if none
   *         exists.
   */
  public SearchSession getSearchSession(String pRequestChainToken) {
    SearchSession searchSession = null;
    SearchContext sc = getSearchContext();
    if (sc == null) {
      // Without a context, only an error is logged and null is returned. Callers then try to
      // create a new session.
      logError("no search context");
    }
    else {
      searchSession = getSearchContext().getSearchSession(pRequestChainToken);
    }
    return searchSession;
  }

  /**
   * Create a new SearchSession using the search client. If the session could
   * not be created, a form exception is added.
   * 
   * @param pRequest
   * @param pResponse
   * 
   * @return the new SearchSession, or null if it could not be created
   */
  public SearchSession createSearchSession(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse) {
    SearchSession searchSession = null;

    try {
      // On failure, the engine's message is added as a form exception and null is returned. The
      // "See exceptions" errors raised by the handle methods refer to this form exception.
      searchSession = getSearchClient().beginSession();
    }
    catch (SearchClientException e) {
      addFormException(new DropletException(e.getMessage(), e));
    }
    return searchSession;
  }
  

  
  /**
   * Return the search client associated with the search context.
   * @return the search client
   * @throws SearchClientException
   */
  public SearchClient getSearchClient() throws SearchClientException {
    return getSearchContext().getSearchClient();
  }

  /**
   * @param pUserProfile the userProfile to set
   */
  public void setUserProfile(RepositoryItem pUserProfile) {
    mUserProfile = pUserProfile;
  }

  /**
   * @return the userProfile, or the current user's profile if none is set
   */
  public RepositoryItem getUserProfile() {
    // An explicitly set profile takes precedence over the current user's profile from the servlet
    // request.
    RepositoryItem userProfile = mUserProfile;
    if (userProfile == null) {
      userProfile = ServletUtil.getCurrentUserProfile();
    }

    if (isLoggingDebug()) {
      logDebug("getUserProfile() userProfile = " +
        userProfile);
    }

    return userProfile;
  }

  /** 
   * Set the response of executing the SearchRequest.
   */
  public void setSearchResponse(SearchResponse pResponse) {
    mSearchResponse = pResponse;
  }
  /** 
   * Get the response of executing the SearchRequest.
   */
  public SearchResponse getSearchResponse() {
    return mSearchResponse;
  }

  /**
   * Absolute path of the request file to load.
   * @return requestFile The xml file containing the SearchRequest
   */
  public String getRequestFile() {
    return mRequestFile;
  }

  /**
   * The xml file containing the SearchRequest
   * @param requestFile The xml file
   */
  public void setRequestFile(String requestFile) {
    this.mRequestFile = requestFile;
  }

  /**
   * Build a SearchRequest from the text of a request file.
   */
  protected abstract SearchRequest stringToRequest(String pRequestText);
  
  /**
   * Load the request file (specified by the requestFile property) and set the
   * SearchRequest.
   */
  public boolean handleLoad(
  DynamoHttpServletRequest pRequest, 
  DynamoHttpServletResponse pResponse)
    throws IOException, ServletException {

    if(isLoggingDebug()) {
      logDebug("handleLoad()");
    }

    boolean result = true;

    SearchContext searchContext = getSearchContext();
    if(searchContext == null) {
      return handleErrorCondition(
        pRequest, 
        pResponse, 
        new ServletException(
          "No SearchContext. Configure a SearchContext on the form handler."));
    }
    
    // Get existing search session or create a new one
    SearchSession searchSession = getSearchSession(null);
    if(searchSession == null) {
      searchSession = createSearchSession(pRequest, pResponse); 
      searchContext.setSearchSession(searchSession);
      if(searchSession == null) {
        return handleErrorCondition(
            pRequest, 
            pResponse, 
            new ServletException(
                "Could not create SearchSession." +
                " See exceptions."));
      }
    }

    // Checked only after a session exists, so an empty requestFile still leaves the session
    // created and stored on the context.
    if (getRequestFile() == null || getRequestFile().length() == 0) {
      return handleErrorCondition(
        pRequest, 
        pResponse, 
        new ServletException("You must specify the path to a request file."));
    }

    // Get the SearchRequest
    String requestText = FileUtils.fileToString(getRequestFile(), "UTF-8");
    // The request is replaced wholesale with what the file describes. Unlike handleLoadAndSearch,
    // no settings from the previous request are carried over.
    setSearchRequest(stringToRequest(requestText));

    return result;
  }

  /**
   * Load the request file (specified by the requestFile property) and set the
   * SearchRequest it is then executed. Then you will be taken to the search results page.
   */
  public boolean handleLoadAndSearch(
  DynamoHttpServletRequest pRequest, 
  DynamoHttpServletResponse pResponse)
    throws IOException, ServletException {

    if(isLoggingDebug()) {
      logDebug("handleLoadAndSearch()");
    }

    SearchContext searchContext = getSearchContext();
    if(searchContext == null) {
      return handleErrorCondition(pRequest, pResponse, new ServletException(
      "No SearchContext. Configure a SearchContext on the form handler."));
    }
    
    // Get existing search session or create a new one
    SearchSession searchSession = getSearchSession(null);
    if(searchSession == null) {
      searchSession = createSearchSession(pRequest, pResponse); 
      searchContext.setSearchSession(searchSession);
      if(searchSession == null) {
        return handleErrorCondition(
            pRequest, 
            pResponse, 
            new ServletException(
                "Could not create SearchSession." +
                " See exceptions."));
      }
    }

    if (getRequestFile() == null || getRequestFile().length() == 0) {
      return handleErrorCondition(
        pRequest, 
        pResponse, 
        new ServletException("You must specify the path to a request file."));
    }

    // A SearchRequest must already exist; the data from the file replaces it,
    // but the old searchEnvironmentName and keepingXml are kept
    SearchRequest request = getSearchRequest();
    if (request == null) {
      return handleErrorCondition(
        pRequest, 
        pResponse, 
        new ServletException("No SearchRequest. Configure a SearchRequest on the form handler."));
    }
    // The file's request replaces the configured one. The environment name and keepingXml setting
    // are copied from the old request first and reapplied afterwards, so they survive the reload.
    String envName = request.getSearchEnvironmentName();
    boolean keepingXml = getSearchRequest().isKeepingXml();
    
    // Get the SearchRequest
    String requestText = FileUtils.fileToString(getRequestFile(), "UTF-8");
    setSearchRequest(stringToRequest(requestText));
    
    getSearchRequest().setSearchEnvironmentName(envName);
    getSearchRequest().setKeepingXml(keepingXml);

    // Go to the search results
    return handleSearch(pRequest, pResponse);
  }

  /**
   * Reconnect the SearchContext.
   */
  public boolean handleConnect(
  DynamoHttpServletRequest pRequest, 
  DynamoHttpServletResponse pResponse)
    throws IOException, ServletException {

    if(isLoggingDebug()) {
      logDebug("handleConnect()");
    }

    boolean result = true;

    SearchContext searchContext=getSearchContext();
    if(searchContext == null) {
      return handleErrorCondition(
        pRequest, 
        pResponse,
        new ServletException(
          "No SearchContext. Configure a SearchContext on the form handler."));
    }
    
    try {
      // A reconnect failure goes through handleErrorCondition, so it can redirect to errorURL.
      // Otherwise result stays true.
      searchContext.reconnect();
    }
    catch(SearchClientException e) {
      result = handleErrorCondition(pRequest, pResponse, e);
    }

    return result;
  }
     
  /**
   * Execute a search using the SearchRequest instance.
   * 
   * @return false if request contains an error that requires immediate redirect
   */
  public boolean handleSearch(
  DynamoHttpServletRequest pRequest, 
  DynamoHttpServletResponse pResponse)
    throws IOException, ServletException {

    if(isLoggingDebug()) {
      logDebug("handleSearch()");
    }

    SearchContext searchContext = getSearchContext();
    if(searchContext == null) {
      return handleErrorCondition(pRequest, pResponse, new ServletException(
      "No SearchContext. Configure a SearchContext on the form handler."));
    }

    boolean result = true;

    SearchRequest searchRequest = getSearchRequest();
    if (searchRequest == null) {
      return handleErrorCondition(
        pRequest, 
        pResponse, 
        new ServletException("No SearchRequest. Configure a SearchRequest on the form handler."));
    }

    // A null chain token looks up the context's default session, the same lookup handleLoad uses.
    String requestChainToken = searchRequest.getRequestChainToken();
    if(isLoggingDebug()) {
      logDebug("handleSearch() searchRequest.requestChainToken=" +
        requestChainToken);
    }

    // Get the search session for the request chain or create a new one
    SearchSession searchSession = getSearchSession(requestChainToken);
    if(searchSession == null) {
      searchSession = createSearchSession(pRequest, pResponse);
      if(isLoggingDebug()) {
        logDebug("Created new SearchSession " + searchSession);
      }
      if(searchSession == null) {
        return handleErrorCondition(
            pRequest, 
            pResponse, 
            new ServletException(
                "Could not create SearchSession." +
                " See exceptions."));
      }
      // A new session is stored on the context as the single session only for single-session
      // requests. Multi-session requests are instead registered by chain token in mapSearchSession
      // after the search succeeds.
      if(!searchRequest.isMultiSearchSession())
        saveSingleSearchSession(searchContext, searchSession);
    } else {
      if(isLoggingDebug()) {
        logDebug("Using SearchSession " + searchSession);
      }
    }
    
    // clear last search request, if we're not storing it
    clearSavedRequest(searchRequest, searchSession);
    // initialize user agent if not set on request 
    setUserAgent(pRequest, searchRequest);

    // beforeSearch may return a different request object. It is stored on the handler and used for
    // every later step, so processors and getSearchRequest() see the request that is actually
    // sent.
    searchRequest = beforeSearch(searchRequest, searchSession); 
    setSearchRequest(searchRequest);
    
    // Any SearchClientException raised by a request processor arrives here wrapped in a
    // ServletException. It therefore leaves handleSearch directly instead of going through
    // handleErrorCondition, and no errorURL redirect happens. The same holds for the response and
    // redirect processors inside the try below, because the catch only handles
    // SearchClientException.
    runRequestProcessors(pRequest, searchRequest);

    boolean redirected = false;
    try {
      setSearchResponse(search(searchRequest, searchSession));
      if (isLoggingVerboseResponseXML() && isLoggingDebug()) {
        logDebug("Response:" + getSearchResponse());
      }
      
      setSearchResponse(afterSearch(searchRequest, getSearchResponse(), searchSession));
      if (isLoggingVerboseResponseXML() && isLoggingDebug()) {
        logDebug("Response after afterSearch():" + getSearchResponse());
      }

      runResponseProcessors(pRequest, getSearchResponse());
      if (isLoggingVerboseResponseXML() && isLoggingDebug()) {
        logDebug("Response after runResponseProcessors():" + getSearchResponse());
      }
      
      // If multisearch session, store session in map for later retrieval
      mapSearchSession(
          searchContext,
          requestChainToken,
          searchRequest,
          getSearchResponse(),
          searchSession);
      if (isLoggingVerboseResponseXML() && isLoggingDebug()) {
        logDebug("Respose after mapSearchSession()\n:" + getSearchResponse());
      }
      
      // store search request if we're saving last search request
      saveSearchRequest(searchRequest, searchSession);
      if (isLoggingVerboseResponseXML() && isLoggingDebug()) {
        logDebug("Response after saveSearchRequest():\n" + getSearchResponse());
      }

      redirected = runRedirectProcessors(pRequest, getSearchResponse());
      if (isLoggingDebug()) {
        logDebug("Response after runRedirectProcessors():\n" + getSearchResponse());
      }
      // The executed request is stored again at the end. Request, response and redirect processors
      // receive this handler and can call the public setSearchRequest, so this leaves the property
      // pointing at the request that ran.
      setSearchRequest(searchRequest);
    }
    catch(SearchClientException se) {
      result = handleErrorCondition(pRequest, pResponse, se);
    }
    
    // The successURL redirect only happens when the search did not fail through
    // handleErrorCondition without redirecting, no redirect processor has already redirected, and
    // a successURL is set. Returning false after it stops further page processing.
    if(result)  {
      // Only redirect if we haven't already redirected
      if (!redirected && !StringUtils.isEmpty(getSuccessURL())){
        
        //construct the successURL with dynamic url params
        List<Exception> errors = new ArrayList<Exception>();
        // Problems resolving individual dynamic params are collected into errors and only logged
        // as warnings. The URL is still built from whatever could be resolved, and the redirect
        // proceeds.
        String url = URLParamUtils.addDynamicUrlParams(this, getSuccessURL(), getSuccessURLDynamicParams(), errors);
        for(Exception ex : errors){
          vlogWarning(ex, "Error parsing successURLDynamicParams");
        }
        vlogDebug("Success URL with dynamic params: {0}", url );
        
        pResponse.sendLocalRedirect(url, pRequest);
        result = false;
      }
    }
    
    return result;
  }

  private void clearSavedRequest(SearchRequest pSearchRequest, SearchSession pSearchSession) {
    // When the request is not to be saved, any earlier saved request is dropped from the session
    // before the search, so afterSearch and later requests do not see stale state.
    if(!pSearchRequest.isSaveRequest()) {
      pSearchSession.setPreviousSearchRequest(null);
    }
  }

  private void setUserAgent(
      DynamoHttpServletRequest pRequest, 
      SearchRequest pSearchRequest) {
    if(pSearchRequest.getUserAgent() == null) {
      // A user agent already set on the request, for example from a loaded request file, is kept.
      // Otherwise the browser's User-Agent header is copied, which may be null.
      pSearchRequest.setUserAgent(pRequest.getHeader("USER-AGENT"));
    }
  }

  //---------------------------------------------------------------------------
  // After Multi / Single Search Session work
  //---------------------------------------------------------------------------
  /**
   * 
   * @param pSearchContext
   * @param pSearchSession
   */
  private void saveSingleSearchSession(
      SearchContext pSearchContext,
      SearchSession pSearchSession) {
    pSearchContext.setSearchSession(pSearchSession);
  }

  /**
   * Clear the request file, search request, search response and search
   * sessions, then redirect to the clearFormURL.
   * 
   * @param pRequest
   * @param pResponse
   * @return the result of checkFormRedirect
   * @throws ServletException
   * @throws IOException
   */
  public boolean handleClearForm(
      DynamoHttpServletRequest pRequest, 
      DynamoHttpServletResponse pResponse)
      throws ServletException, IOException {
    // clear the values of old search request (request form)
    mRequestFile = null;
    setSearchRequest(null);
    setSearchResponse(null);
    // This requires a configured SearchContext. All sessions, single and mapped, are cleared
    // before redirecting to clearFormURL.
    getSearchContext().clearSearchSessions();
    return checkFormRedirect(getClearFormURL(), null, pRequest, pResponse);
  }

  /**
   * Runs the configured request processors on the <code>SearchRequest</code>
   * before it is sent.
   * 
   * @param pRequest
   * @param pSearchRequest
   * @throws ServletException
   */
  private void runRequestProcessors(DynamoHttpServletRequest pRequest, SearchRequest pSearchRequest) throws ServletException {
    // The same deployed-asset bracket is used in all three processor runners. Each call turns it
    // on and off independently, so the setting is not held across the search call in between.
    SearchAssetTools tools = getSearchAssetTools();
    boolean usingDeployedAssets = false;
    try {
      // Deployed assets are only switched on when forced and the tools component resolved. The
      // finally block switches them back off only if this call reported turning them on. So a null
      // tools component or a false return leaves the thread setting alone, and the setting is
      // restored even when a processor throws.
      if (isForceDeployedOnlyAssets() && tools != null) {
        usingDeployedAssets = tools.useDeployedAssets(true);
      }

      if (getSearchRequestProcessors() != null) {
        // do processing
        SearchRequestProcessor[] requestProcessors = getSearchRequestProcessors();
        for (int i = 0; i < requestProcessors.length; i++) {
          requestProcessors[i].processSearchRequest(pSearchRequest, pRequest, this);
        }
      }
    }
    catch (SearchClientException e) {
      throw new ServletException(e);
    }
    finally {
      if (usingDeployedAssets) {
        tools.useDeployedAssets(false);
      }
    }

  }

  /**
   * Runs the configured response processors on the <code>SearchResponse</code>
   * returned by the search.
   * 
   * @param pRequest
   * @param pSearchResponse
   * @throws ServletException
   */
  private void runResponseProcessors(DynamoHttpServletRequest pRequest, SearchResponse pSearchResponse) throws ServletException {
    SearchAssetTools tools = getSearchAssetTools();
    boolean usingDeployedAssets = false;
    try {
      if (isForceDeployedOnlyAssets() && tools != null) {
        usingDeployedAssets = tools.useDeployedAssets(true);
      }
      if (getSearchResponseProcessors() != null) {
        // do processing
        SearchResponseProcessor[] responseProcessors = getSearchResponseProcessors();
        for (int i = 0; i < responseProcessors.length; i++) {
          responseProcessors[i].processSearchResponse(pSearchResponse, pRequest, this);
        }
      }
    }
    catch (SearchClientException e) {
      throw new ServletException(e);
    }
    finally {
      if (usingDeployedAssets) {
        tools.useDeployedAssets(false);
      }
    }

  }

  private boolean runRedirectProcessors(DynamoHttpServletRequest pRequest, SearchResponse pSearchResponse)
    throws ServletException {
    if (isLoggingDebug()) {
      logDebug("Entered runRedirectProcessors()");
      logDebug("pRequest:" + pRequest);
      logDebug("pSearchResponse:" + pSearchResponse);
    }
    SearchAssetTools tools = getSearchAssetTools();
    boolean usingDeployedAssets = false;
    boolean redirected = false;
    try {
      if (isForceDeployedOnlyAssets() && tools != null) {
        usingDeployedAssets = tools.useDeployedAssets(true);
      }
      if (getSearchRedirectProcessors() != null) {
        // do processing
        SearchRedirectProcessor[] redirectProcessors = getSearchRedirectProcessors();
        boolean haltProcessing = false;
        String url = null;
        SearchRedirectProcessor currentProcessor = null;
        boolean redirectEnabled = isRedirectEnabled();
        if (isLoggingDebug()) {
          logDebug("redirectEnabled:" + redirectEnabled);
        }
        List<String> redirects = new ArrayList<String>();
        // With redirect enabled, the loop stops at the first processor whose handleAutoRedirect
        // returns true. That processor stays in currentProcessor and supplies the URL. With
        // redirect disabled, every processor runs, and each halting one adds its redirect,
        // possibly null, to the list in processor order.
        for (int i = 0; i < redirectProcessors.length; i++) {
          currentProcessor = redirectProcessors[i];
          if (isLoggingDebug()) {
            logDebug("Calling redirect processor:" + currentProcessor);
          }
          haltProcessing = currentProcessor.handleAutoRedirect(pSearchResponse,
                                                               pRequest,
                                                               this);
          if (isLoggingDebug()) {
            logDebug("haltProcessing:" + haltProcessing);
          }
          if (haltProcessing) {
            // When redirect is enabled (default), break when we first find the
            // must redirect condition
            if (redirectEnabled) {
              break;
            }
            // Otherwise, gather up the list of redirects and make them available to
            // client code to determine how to handle
            else {
              redirects.add(currentProcessor.getRedirect(pSearchResponse));
            }
          }
        }
        // Default behavior. Perform the redirect as part of the formhandler processing
        if (redirectEnabled && haltProcessing && currentProcessor != null) {
          url = currentProcessor.getRedirect(pSearchResponse);
          // A null or empty URL from the halting processor means no redirect is made. mRedirects
          // is then left as it was, because the else branch is not taken.
          if (url != null && url.length() > 0) {
            try {
              // Processor-supplied URLs are sent with URL validation bypassed. The two-argument
              // doRedirect is the variant that keeps validation.
              redirected = doRedirect(pRequest,url, true);
            }
            catch (IOException ioe) {
              // An IOException during the auto redirect is only logged. redirected stays false, so
              // handleSearch may still go on to the successURL redirect.
              if (isLoggingError()) {
                // Don't throw exception - just log error
                logError("Failed to redirect to url:" + url, ioe);
              }
            }
          }
        }
        else {
          // Reached when redirect is disabled, or when redirect is enabled and no processor
          // halted. In the second case mRedirects becomes an empty list. In the first it holds one
          // entry per halting processor, for client code to act on.
          mRedirects = redirects;
        }
      }
    }
    catch (SearchClientException e) {
      throw new ServletException(e);
    }
    finally {
      if (usingDeployedAssets) {
        tools.useDeployedAssets(false);
      }
    }
    return redirected;
  }

  /**
   * Redirects to pUrl without bypassing URL validation.
   * 
   * @param pRequest
   *            original request
   * @param pUrl
   *            URL to redirect to
   * 
   * @return true if the redirect was performed
   */
  protected boolean doRedirect(DynamoHttpServletRequest pRequest, String pUrl) throws IOException {
    return doRedirect(pRequest, pUrl, false);
  }

  /**
   * Redirects or forwards to a relative pUrl, or sends a redirect to an
   * absolute pUrl.
   * 
   * @param pRequest
   *            original request
   * @param pUrl
   *            URL to redirect to
   * @param pBypassUrlValidation
   *            if true, will bypass the checking of URL for validity before redirecting
   * @return true if the redirect was performed
   */
  protected boolean doRedirect(DynamoHttpServletRequest pRequest, String pUrl, boolean pBypassUrlValidation) throws IOException {

    boolean redirected = false;
    try {
      if (isLoggingDebug()) {
        logDebug("redirect Url: " + pUrl);
      }
      // Relative URLs are redirected or forwarded within the application using the request's own
      // response. Absolute URLs are encoded first, which may add a session id, and then sent as a
      // client redirect.
      if (URLUtils.isRelative(pUrl)) {
        redirectOrForward(pRequest, pRequest.getResponse(), pUrl);
      }
      else {
        String url = pRequest.getResponse().encodeRedirectURL(pUrl);
        if (isLoggingDebug()) {
          logDebug("redirect URL after possible encoding: " + url);
        }
        pRequest.getResponse().sendRedirect(url, pBypassUrlValidation);
      }
      // Only reached when no exception was thrown, so true means the redirect or forward was
      // issued.
      redirected = true;
    }
    catch (ServletException se) {
      if (isLoggingError()) {
        logError("Failed to redirect to: " + pUrl);
      }
    }
    return redirected;
  }

  /**
   * 
   * @param pSearchContext
   * @param pSearchRequestChainToken
   * @param pSearchRequest
   * @param pSearchResponse
   * @param pSearchSession
   * @throws SearchClientException 
   */
  private void mapSearchSession(
      SearchContext pSearchContext,
      String pSearchRequestChainToken,
      SearchRequest pSearchRequest,
      SearchResponse pSearchResponse,
      SearchSession pSearchSession)
    throws SearchClientException {
    // Only a multi-session request that started a new chain (null or empty chain token) is mapped.
    // The key is the chain token the engine returned in the response, linked to the request's
    // previous chain token. Requests continuing an existing chain already found their session by
    // token.
    if(pSearchRequest.isMultiSearchSession()) {
      if(pSearchRequestChainToken==null || 
          pSearchRequestChainToken.length()==0) {
        pSearchContext.mapSearchSession(
            pSearchResponse.getRequestChainToken(),
            pSearchSession,
            pSearchRequest.getPreviousRequestChainToken());
      }
      
    }
  }

  //---------------------------------------------------------------------------
  // Save Search Request Work
  //---------------------------------------------------------------------------
  /**
   * 
   * @param pSearchRequest
   * @param pSearchSession
   */
  private void saveSearchRequest(SearchRequest pSearchRequest, SearchSession pSearchSession) {
    // Saving happens only after the search and response processing succeeded. A
    // SearchClientException earlier leaves the session's previous request as cleared above.
    if(pSearchRequest.isSaveRequest()) {
      pSearchSession.setPreviousSearchRequest(pSearchRequest);
    }
  }

  //---------------------------------------------------------------------------
  // Specific Search Request worker
  //---------------------------------------------------------------------------
  /**
   * 
   * @param pRequest
   * @param pSess
   * @return the search response
   * @throws SearchClientException
   */
  protected SearchResponse search(SearchRequest pRequest, SearchSession pSess) throws SearchClientException {

    SearchResponse response = null;
    // A configured resultsFetcher replaces the SearchClient completely for this search. The client
    // is not consulted at all.
    if(getResultsFetcher() != null) {
      response =  getResultsFetcher().fetch(this, pRequest, pSess);
    } else {
      response =  getSearchClient().search(pRequest, pSess);
    }
    return response;
  }

  protected boolean handleErrorCondition(
      DynamoHttpServletRequest pRequest, 
      DynamoHttpServletResponse pResponse, 
      Exception pException)
      throws IOException, ServletException {
    if(isLoggingDebug()) {
      logDebug("Error submitting query: " + getSearchRequest());
      logDebug("  error = " + pException.getMessage());
      logDebug("  errorURL: " + getErrorURL());
      pException.printStackTrace();
    }
    
    //Print out the inner most exception message for the user
    String message = pException.getMessage();
    // The loop walks the cause chain and keeps the message of the deepest cause, but stops at the
    // first cause whose message is null or empty. Example: a ServletException "a", caused by X
    // "b", caused by Y with no message, caused by Z "d", yields "b", not "d". With no cause, the
    // exception's own message is used.
    Throwable cause = pException.getCause();
    while (cause != null && !StringUtils.isEmpty(cause.getMessage())){
      message = cause.getMessage();
      cause = cause.getCause();
    }
    
    // The full exception is attached to the form exception, although only the chosen inner message
    // is shown as its text.
    addFormException(new DropletException(message, pException));

    // The return value follows the form handler convention. false means a redirect was sent and
    // page processing should stop. true means the page renders with the form exception recorded,
    // which happens when no errorURL is configured.
    if (!StringUtils.isEmpty(getErrorURL())) {
      pResponse.sendLocalRedirect(getErrorURL(), pRequest);
      return false;
    }       
    return true;
  }


  
  public boolean getSearchException() {
    // true whenever the exception vector is non-empty.
    return (!mSearchExceptions.isEmpty());
  }
    
  public Vector getSearchExceptions() {
    return mSearchExceptions;
  }
    
  public void setSearchExceptions(Vector pSearchExceptions) {
    mSearchExceptions = pSearchExceptions;
  }    

  /**
   * Set the SearchRequest.
   * 
   * @param pRequest
   */
  public void setSearchRequest(SearchRequest pRequest) {
    if(isLoggingDebug()) {
      logDebug("setSearchRequest() ");
    }

    this.mSearchRequest = pRequest;
  }

  
  /**
   * Before the search is executed, the SearchRequest instance will be passed to this method before being
   * executed. Subclasses may override this method to customize functionality. The default
   * implementation switches a composite response format to the normal format when local merge
   * debugging is enabled, and returns the pRequest argument.
   *  
   * @param pRequest
   * @param pSession
   * @return the request to execute
   */
  protected SearchRequest beforeSearch(SearchRequest pRequest, SearchSession pSession) {
    // When local merge debugging is on, a composite response format is swapped for the normal one,
    // so the engine returns a plain search response that afterSearch can keep as lastResponse. A
    // null respForm, or any other format, is left unchanged.
    if (pRequest.isLocalMergeDebugEnabled() && pRequest.getRespForm() != null && pRequest.getRespForm().equals(ResponseFormat.COMP)) {
      // Be sure to at least get back the search response from the engine and not the composite response
      pRequest.setRespForm(ResponseFormat.NORM);
    }
    return pRequest;
  }

  /**
   * This method is called after each search is executed. It returns the <code>SearchResponse</code>
   * after maintaining information about last response and corresponding pRequest for merge testing
   * capabilities. Subclasses may override this method to provide custom implementations.
   * @param pRequest
   * @param pResults
   * @param pSession
   * @return the search response
   */
  protected SearchResponse afterSearch(SearchRequest pRequest, SearchResponse pResults, SearchSession pSession) {
    // Local merge debugging is a two-step cycle over one request object. The first pass (merging
    // off) is the base search: its response is stored as lastResponse and merging is switched on.
    // The next pass (merging on, no lastResponse yet) is the merge view. It switches merging back
    // off and borrows the base response from the session's previous request. When local merge
    // debugging is off, the response passes through untouched.
    if (pRequest.isLocalMergeDebugEnabled()) {
      if (!pRequest.isLocalMergeEnabled()) {
        // Since merging is disabled for this request, it must be the base search. Set the last response. 
        pRequest.setLastResponse(pResults);
        pRequest.setLocalMergeEnabled(true);
        pRequest.setLocalMergeDebugReady(false);
      }
      else if (pSession.getPreviousSearchRequest() != null && pRequest.isLocalMergeEnabled() && pRequest.getLastResponse() == null) {
        // Since merging is enabled for this request, this must be a merge view. Set to the previous request to not merge, and use last response.
        pRequest.setLocalMergeEnabled(false);
        // This only works if the previous request was saved on the session. clearSavedRequest runs
        // before the search and saveSearchRequest runs after afterSearch. So with saveRequest
        // false the previous request is already null here and this branch is skipped. With
        // saveRequest true, this still reads the prior request, not the current one.
        pRequest.setLastResponse(pSession.getPreviousSearchRequest().getLastResponse());
        pRequest.setLocalMergeDebugReady(true);
      }
    }
    return pResults;
  }

}
