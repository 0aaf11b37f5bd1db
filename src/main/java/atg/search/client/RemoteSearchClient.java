package atg.search.client;

import atg.search.events.BrowseMessage;
import atg.search.events.CategorizeMessage;
import atg.search.events.CategoryNavigationMessage;
import atg.search.events.SearchMessageTools;
import atg.search.events.SimilarDocsMessage;
import atg.search.events.SimpleSearchMessage;
import atg.search.events.StructuredSearchMessage;
import atg.search.events.TreeSearchMessage;
import atg.search.events.ViewContentMessage;
import atg.search.routing.command.SearchEngineResponse;
import atg.search.routing.command.inspect.InspectRequest;
import atg.search.routing.command.search.BrowseRequest;
import atg.search.routing.command.search.CategorizeRequest;
import atg.search.routing.command.search.PagedRequest;
import atg.search.routing.command.search.PagedResponse;
import atg.search.routing.command.search.QueryRequest;
import atg.search.routing.command.search.SearchRequest;
import atg.search.routing.command.search.SearchResponse;
import atg.search.routing.command.search.SimilarDocsRequest;
import atg.search.routing.command.search.StructuredQueryRequest;
import atg.search.routing.command.search.TreeQueryRequest;
import atg.search.routing.command.search.TypeAheadRequest;
import atg.search.routing.command.search.ViewDocumentRequest;

import java.util.Collection;

/**
 * This component is intended for use by the search component, to encapsulate
 * the search service.
 */
public class RemoteSearchClient
  implements ServerConnectionProvider, SearchClient
{

  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/client/RemoteSearchClient.java#3 $$Change: 1174377 $";

  /**
   * Every server call reads this field through getServerConnection(). Replacing it affects all
   * later requests, including ones made through existing sessions.
   */
  private ServerConnection mServerConnection;

  /**
   * When this is null, no search events are sent, whatever the flags say.
   */
  private SearchMessageTools mSearchMessageService;

  private boolean mFiringSearchEvents;

  private boolean mFiringIndexingEvents;

  // We sometimes only want to select a subset of reporting data
  private boolean mUseSmallReportingResponse;
  
  /**
   * Returns the object used to access the Search Server Manager service.
   * 
   * @return The object used to access the Search Server Manager service
   */
  @Override
  public ServerConnection getServerConnection()
  {
    return mServerConnection;
  }

  /**
   * Sets the object to be used to access the Search Server Manager service.
   * 
   * @param pServerConnection The server connection to send search requests to
   */
  @Override
  public void setServerConnection(ServerConnection pServerConnection)
  {
    mServerConnection = pServerConnection;
  }

  /**
   * This is static and always returns the same value. It does not look at any instance's
   * connection.
   */
  public static String getDefaultConnectionProperties() {
    return "local";
  }

  /**
   * Constructor.
   * 
   * @param pPrimaryConnection The primary server connection
   * @param pFailoverConnections The failover server connection, if any
   * @exception SearchClientException If the server connection cannot be
   *                created.
   */
  public RemoteSearchClient(
    String pPrimaryConnection,
    String[] pFailoverConnections)
    throws SearchClientException {

    // The constructor throws if the factory cannot build the connection, so no client exists
    // without one. The last two factory arguments are fixed at 0 and null.
    setServerConnection(
      ServerConnectionFactory.create(
        pPrimaryConnection,
        pFailoverConnections,
		  0,
      null));
  }

  /**
   * Constructor.
   * 
   * @param pServerConnection The initial server connection for the client.
   */
  public RemoteSearchClient(ServerConnection pServerConnection) {
    // The connection is not checked here. A null connection fails with NullPointerException at the
    // first request.
    setServerConnection(pServerConnection);
  }

  /**
   * Creates a session to use for all requests.
   * 
   * @return The session.
   * @exception SearchClientException If a session cannot be created.
   */
  @Override
  public SearchSession beginSession()
    throws SearchClientException {

    // A new session is created on every call and the client keeps no reference to it. Paging
    // offsets and default targets belong to the caller's session.
    return new SearchSession();
  }

  /**
   * Fills in the parts of a request that are coming from the session.
   * @param pRequest The request to set values on
   * @param pSearchSession The search session holding the target info
   */
  private void fillExtraRequestData(
    SearchRequest pRequest,
    SearchSession pSearchSession) {
    // Session values are only defaults. Each of the three targets is filled independently, and
    // only when the request leaves it unset. A request that names its own environment keeps it,
    // but can still inherit the session's partition lists.
    if (!hasEnvironmentTarget(pRequest)) {
      pRequest.setSearchEnvironmentName(
        pSearchSession.getSearchEnvironmentName());
    }
    if (!hasLogicalPartitionTarget(pRequest)) {
      pRequest.setLogicalPartitionNames(
        pSearchSession.getLogicalPartitionNames());
    }
    if (!hasExcludeLogicalPartitionTarget(pRequest)) {
      pRequest.setExcludeLogicalPartitionNames(
        pSearchSession.getExcludeLogicalPartitionNames());
    }
  }

  //
  // Methods for server command requests.
  //

  /**
   * Dispatches the request to the search method matching its request ID.
   * Blocks until the command returns.
   * @param pRequest The request being sent
   * @param pSearchSession The executing search session
   * @exception SearchClientException If there is an error sending the command
   *                or the request ID is unknown.
   */
  @Override
  public SearchResponse search(
    SearchRequest pRequest,
    SearchSession pSearchSession)
    throws SearchClientException {
    SearchResponse response;

    // The request ID alone picks the overload. Each cast must match the type behind that ID, or a
    // ClassCastException is thrown before anything is sent. IDs outside 0 to 8 raise
    // SearchClientException.
    switch (pRequest.getRequestId()) {
      case 0 :
        response = search((QueryRequest) pRequest, pSearchSession);
        break;
      case 1 :
        response = search((BrowseRequest) pRequest, pSearchSession);
        break;
      case 2 :
        response = search((StructuredQueryRequest) pRequest, pSearchSession);
        break;
      case 3 :
        response = search((ViewDocumentRequest) pRequest, pSearchSession);
        break;
      case 4 :
        response = search((SimilarDocsRequest) pRequest, pSearchSession);
        break;
      case 5 :
        response = search((CategorizeRequest) pRequest, pSearchSession);
        break;
      case 6 :
        response = search((InspectRequest) pRequest, pSearchSession);
        break;
      case 7 :
        response = search((TreeQueryRequest) pRequest, pSearchSession);
        break;
      case 8 :
        response = search((TypeAheadRequest) pRequest, pSearchSession);
        break;
      default :
        throw new SearchClientException(
          "Unkown search request ID: " + pRequest.getRequestId());
    }

    return response;
  }

  /**
   * Cleans up connections, if necessary.
   */
  @Override
  public void reset() {
  }

  /**
   * Returns a collection of Search Environment-level targets available both 
   * for content and clients - that is, content and client targets with the 
   * same env value.
   * @exception SearchClientException If there is an error sending the command.
   */
  @Override
  public Collection getSearchEnvironmentTargets()
    throws SearchClientException {

    // This is delegated directly to the connection. Nothing from the session or the message
    // service is involved.
    return getServerConnection().getSearchEnvironmentTargets();
  }

  //
  // Methods for individual command requests.
  //

  /**
   * If paging from a previous request, this function will set the message
   * up with the right information.
   * @param pRequest The request to fill in paging info for
   * @param pSearchSession The search session holding the target info
   */
  private void handleRequestPaging(
    PagedRequest pRequest,
    SearchSession pSearchSession) {
    // Stored offsets are attached only when fast paging is on and a page number is given.
    // Page-number requests without fast paging start without session offsets.
    if (pRequest.getFastPaging() && (pRequest.getPageNum() != null)) {
      pRequest.setPageOffsetInfo(
        pSearchSession.getPageOffsetInfo(pRequest.getPageNum()));
    }
  }

  /**
   * Stores off paging info as necessary
   * @param pRequest The request whose response is being handled.
   * @param pResponse  The response to store paging info from
   * @param pSearchSession The search session holding the target info
   */
  private void handleResponsePaging(
    PagedRequest pRequest,
    PagedResponse pResponse,
    SearchSession pSearchSession) {
    // Unlike the request side, there is no page number check here. A null page number is passed to
    // the session as the key.
    if (pRequest.getFastPaging()) {
      pSearchSession.putPageOffsetInfo(
        pRequest.getPageNum(),
        pResponse.getPageOffsetInfo());
    }
  }

  /**
   * Copies across simple attributes which should always be included in a reporting response.
   * @param response The response to copy from
   * @param smallResp The response to copy to
   */
  private void copyCoreResponseAttributes(
    SearchResponse response, 
    SearchResponse smallResp)
  {
    // The copy gets a new SearchEngineResponse holding only the response time, so it never shares
    // the engine response object with the caller's response. The source must have a non-null
    // engine response.
    smallResp.setRequestIdentifier(response.getRequestIdentifier());
    SearchEngineResponse ser = new SearchEngineResponse();
    ser.setResponseTimeMs(response.getSearchEngineResponse().getResponseTimeMs());
    smallResp.setSearchEngineResponse(ser);
  }
  
  /**
   * Sends an QueryRequest command to the search engine.  Blocks until the
   * command returns.
   * @param pRequest The search request to send
   * @param pSearchSession The search session that holds the search target info
   * @exception SearchClientException If there is an error sending the command.
   */
  @Override
  public QueryRequest.Response search(
    QueryRequest pRequest,
    SearchSession pSearchSession)
    throws SearchClientException {

    // Session defaults are merged first, then the dynamic target specifier, then paging. Every
    // overload that uses these steps keeps this order.
    fillExtraRequestData(pRequest, pSearchSession);
    pRequest.fillDynamicTargetSpecifier();
    handleRequestPaging(pRequest, pSearchSession);

    // For requests past the first page with report data control in them,
    // reporting is turned off.
    if (
      (pRequest.getPageNum() != null) && 
      (pRequest.getPageNum().intValue() > 0) && 
      (pRequest.getReportDataControl() != null)) {
      // This mutates the caller's report control object. A request object reused for a later page
      // keeps reporting disabled, because nothing here turns it back on. Page 0 keeps reporting;
      // page 1 and above do not.
      pRequest.getReportDataControl().setEnabled(false);
    }

    // If the server call throws, nothing below runs. No paging offsets are stored and no event is
    // sent.
    QueryRequest.Response response = getServerConnection().search(pRequest);

    // Offsets are saved before any event is built, so they are recorded whatever the event
    // settings are.
    handleResponsePaging(pRequest, response, pSearchSession);

    // Both the client flag and the request's own flag must be true. The client flag also requires
    // a message service to be set.
    if (isFiringSearchEvents() && pRequest.isFiringSearchEvents()) {
      // By default the message shares the same response object that is returned to the caller. The
      // small mode builds a separate copy holding only chosen fields.
      QueryRequest.Response smallResp = response;
      if (isUseSmallReportingResponse()) {
        smallResp = new QueryRequest.Response();
        copyCoreResponseAttributes(response, smallResp);
        smallResp.setGroupCount(response.getGroupCount());
        // Parser options come from the request, not from the engine response.
        smallResp.setParserOptions(pRequest.getParserOptions());
      }

      if (pRequest.isCatNavRequest()) {
        // Target names are always taken from the full response, because the small copy never
        // receives them.
        CategoryNavigationMessage msg =
          new CategoryNavigationMessage(pRequest,
            response.getSearchTargetNames(),
            smallResp);
        getSearchMessageService().sendCategoryNavigationMessage(msg);
      } else {
        // Report data, user question, rule appendix and score are copied only for simple search
        // messages. Category navigation messages never carry them.
        if (isUseSmallReportingResponse()) {
          smallResp.setReportDataResults(response.getReportDataResults());
          smallResp.setUserQuestion(response.getUserQuestion());
          smallResp.setRuleAppendix(response.getRuleAppendix());
          smallResp.setResponseScore(response.getResponseScore());
        }
        
        SimpleSearchMessage msg =
          new SimpleSearchMessage(pRequest,
            response.getSearchTargetNames(),
            smallResp
          );
        getSearchMessageService().sendSimpleSearchMessage(msg);
      }
    }
    return response;
  }

  /**
   * Sends an TreeQueryRequest command to the search engine.  Blocks until the
   * command returns.
   * @param pRequest The tree search request to send
   * @param pSearchSession The search session which holds the search target 
   *                       information
   * @exception SearchClientException If there is an error sending the command.
   */
  @Override
  public TreeQueryRequest.Response search(
    TreeQueryRequest pRequest,
    SearchSession pSearchSession)
    throws SearchClientException {
    // First, build up the request with information from our session

    // Fill in session-based search targets
    fillExtraRequestData(pRequest, pSearchSession);
    pRequest.fillDynamicTargetSpecifier();
    handleRequestPaging(pRequest, pSearchSession);

    TreeQueryRequest.Response response =
      getServerConnection().search(pRequest);

    handleResponsePaging(pRequest, response, pSearchSession);

    if (isFiringSearchEvents() && pRequest.isFiringSearchEvents()) {
      // In small mode a tree search message carries only the request identifier and response time.
      TreeQueryRequest.Response smallResp = response;
      if (isUseSmallReportingResponse()) {
        smallResp = new TreeQueryRequest.Response();
        copyCoreResponseAttributes(response, smallResp);
      }
      TreeSearchMessage msg =
        new TreeSearchMessage(pRequest, response.getSearchTargetNames(), smallResp);
      getSearchMessageService().sendTreeSearchMessage(msg);
    }
    return response;
  }

  /**
   * Sends a TypeAheadRequest command to the search engine.  Blocks until the
   * command returns.
   * @param pRequest The request being sent
   * @param pSearchSession the session holding target info
   * @exception SearchClientException If there is an error sending the command.
   */
  @Override
  public TypeAheadRequest.Response search(
    TypeAheadRequest pRequest,
    SearchSession pSearchSession)
    throws SearchClientException {

    // Fill in session-based search targets
    fillExtraRequestData(pRequest, pSearchSession);
    // Type-ahead requests use neither paging offsets nor search events.
    pRequest.fillDynamicTargetSpecifier();

    TypeAheadRequest.Response response = 
      getServerConnection().search(pRequest);

    return response;
  }

  /**
   * Sends a BrowseRequest command to the search engine.  Blocks until the
   * command returns.
   * @param pRequest The request being sent
   * @param pSearchSession the session holding target info
   * @exception SearchClientException If there is an error sending the command.
   */
  @Override
  public BrowseRequest.Response search(
    BrowseRequest pRequest,
    SearchSession pSearchSession)
    throws SearchClientException {

    // Fill in session-based search targets
    fillExtraRequestData(pRequest, pSearchSession);
    pRequest.fillDynamicTargetSpecifier();
    handleRequestPaging(pRequest, pSearchSession);

    BrowseRequest.Response response =
      getServerConnection().search(pRequest);

    handleResponsePaging(pRequest, response, pSearchSession);

    if (isFiringSearchEvents() && pRequest.isFiringSearchEvents()) {
      BrowseRequest.Response smallResp = response;
      if (isUseSmallReportingResponse()) {
        smallResp = new BrowseRequest.Response();
        copyCoreResponseAttributes(response, smallResp);
        // Browse reporting keeps the category in addition to the core attributes.
        smallResp.setCategory(response.getCategory());        
      }
      BrowseMessage msg =
        new BrowseMessage(pRequest, response.getSearchTargetNames(), smallResp);
      getSearchMessageService().sendBrowseMessage(msg);
    }
    return response;
  }

  /**
   * Sends a CategorizeRequest command to the search engine.  Blocks until the
   * command returns.
   * @param pRequest The request being sent
   * @param pSearchSession the session holding target info
   * @exception SearchClientException If there is an error sending the command.
   */
  @Override
  public CategorizeRequest.Response search(
    CategorizeRequest pRequest,
    SearchSession pSearchSession)
    throws SearchClientException {

    // Fill in session-based search targets
    fillExtraRequestData(pRequest, pSearchSession);
    // Categorize requests do no paging, so no offsets are read or stored.
    pRequest.fillDynamicTargetSpecifier();

    CategorizeRequest.Response response =
      getServerConnection().search(pRequest);

    if (isFiringSearchEvents() && pRequest.isFiringSearchEvents()) {
      CategorizeRequest.Response smallResp = response;
      if (isUseSmallReportingResponse()) {
        smallResp = new CategorizeRequest.Response();
        copyCoreResponseAttributes(response, smallResp);
        smallResp.setParserOptions(pRequest.getParserOptions());
      }
      CategorizeMessage msg =
        new CategorizeMessage(
          pRequest,
          response.getSearchTargetNames(),
          smallResp);

      getSearchMessageService().sendCategorizeMessage(msg);
    }
    return response;
  }

  /**
   * Sends an InspectRequest command to the search engine.  Blocks until the
   * command returns.
   * @param pRequest The request being sent
   * @param pSearchSession the session holding target info
   * @exception SearchClientException If there is an error sending the command.
   */
  public SearchResponse search(
    InspectRequest pRequest,
    SearchSession pSearchSession)
    throws SearchClientException {

    // Fill in session-based search targets
    fillExtraRequestData(pRequest, pSearchSession);

    // Inspect requests get only session targets. They have no dynamic target specifier, paging or
    // events.
    SearchResponse response =
      getServerConnection().search(pRequest);

    return response;
  }

  /**
   * Sends an StructuredQueryRequest command to the search engine.  Blocks until the
   * command returns.
   * @param pRequest The request being sent
   * @param pSearchSession the session holding target info
   * @exception SearchClientException If there is an error sending the command.
   */
  @Override
  public StructuredQueryRequest.Response search(
    StructuredQueryRequest pRequest,
    SearchSession pSearchSession)
    throws SearchClientException {

    // Fill in session-based search targets
    fillExtraRequestData(pRequest, pSearchSession);
    pRequest.fillDynamicTargetSpecifier();
    handleRequestPaging(pRequest, pSearchSession);

    StructuredQueryRequest.Response response =
      getServerConnection().search(pRequest);

    handleResponsePaging(pRequest, response, pSearchSession);

    if (isFiringSearchEvents() && pRequest.isFiringSearchEvents()) {
      StructuredQueryRequest.Response smallResp = response;
      if (isUseSmallReportingResponse()) {
        smallResp = new StructuredQueryRequest.Response();
        copyCoreResponseAttributes(response, smallResp);
        smallResp.setParserOptions(pRequest.getParserOptions());
      }
      StructuredSearchMessage msg =
        new StructuredSearchMessage(pRequest, response.getSearchTargetNames(), smallResp);
      getSearchMessageService().sendStructuredSearchMessage(msg);
    }
    return response;
  }

  /**
   * Returns the document referenced by the specified (potential) hit.
   * @param pRequest The request being sent
   * @param pSearchSession the session holding target info
   * @exception SearchClientException If there is an error sending the command.
   */
  @Override
  public ViewDocumentRequest.Response search(
    ViewDocumentRequest pRequest,
    SearchSession pSearchSession)
    throws SearchClientException {

    // Fill in session-based search targets
    fillExtraRequestData(pRequest, pSearchSession);
    pRequest.fillDynamicTargetSpecifier();

    ViewDocumentRequest.Response response =
      getServerConnection().search(pRequest);

    // The extra information call runs only when events are fired. Without events the caller gets
    // the server response unchanged.
    if (isFiringSearchEvents() && pRequest.isFiringSearchEvents()) {

      // This may replace the response returned to the caller. Either information fields are merged
      // into it, or the information response is used when it was null.
      response = getDocumentInformation(pRequest, response);

      ViewContentMessage msg =
        new ViewContentMessage(
          pRequest,
          response != null ? response.getSearchTargetNames() : pRequest.getSearchTargetNames(),
          response);
      getSearchMessageService().sendViewContentMessage(msg);
    }
    return response;
  }

  /**
   * Retrieves document metadata from the search engine.
   * 
   * @param pRequest The original view document request.
   * @param pResponse The response from the original view document request, if
   * non-null, this method will set metadata on the passed-in response
   * @return The passed-in response object with metadata set, a new response
   * object with metadata set, or the passed-in response on error.
   */
  private ViewDocumentRequest.Response getDocumentInformation(
    ViewDocumentRequest pRequest,
    ViewDocumentRequest.Response pResponse) {

    // Only the DOCUMENT and LOGONLY modes trigger a second call. In any other mode pResponse is
    // returned untouched.
    ViewDocumentRequest.Return originalReturn = pRequest.getReturn();
    if (
      (originalReturn == ViewDocumentRequest.Return.DOCUMENT) ||
        (originalReturn == ViewDocumentRequest.Return.LOGONLY)) {
      // This temporarily changes the caller's request. The finally block restores the original
      // mode even when the call fails or a runtime exception escapes.
      pRequest.setReturn(ViewDocumentRequest.Return.INFORMATION);
      try {
        ViewDocumentRequest.Response infoResponse =
          getServerConnection().search(pRequest);

        // Only the four information fields are overwritten. The rest of the original response,
        // such as its returned content, is kept.
        if (pResponse != null) {
          // Only set the information fields on the response
          pResponse.setDocContextId(infoResponse.getDocContextId());
          pResponse.setHighlightInfo(infoResponse.getHighlightInfo());
          pResponse.setURL(infoResponse.getURL());
          pResponse.setDocument(infoResponse.getDocument());
        } else {
          pResponse = infoResponse;
        }
      } catch (SearchClientException e) {
        // Log the error and return pResponse unchanged
        if(getSearchMessageService() != null){
          // Failures are logged and swallowed, so viewing a document never fails because of this
          // second call. Nothing is logged without a message service.
          getSearchMessageService().logError("Unable to retrieve document information"
            + " for ViewDocument request: " + e.getMessage() 
            + ". Logging for reporting may fail.");
        }
      } finally {
        pRequest.setReturn(originalReturn);
      }
    }
    return pResponse;
  }

  /**
   * Retrieves a list of documents similar to the specified document.
   * @param pRequest The request being sent
   * @param pSearchSession the session holding target info
   * @exception SearchClientException If there is an error sending the command
   */
  @Override
  public SimilarDocsRequest.Response search(
    SimilarDocsRequest pRequest,
    SearchSession pSearchSession)
    throws SearchClientException {

    // Fill in session-based search targets
    fillExtraRequestData(pRequest, pSearchSession);
    pRequest.fillDynamicTargetSpecifier();
    handleRequestPaging(pRequest, pSearchSession);

    SimilarDocsRequest.Response response =
      getServerConnection().search(pRequest);

    handleResponsePaging(pRequest, response, pSearchSession);

    if (isFiringSearchEvents() && pRequest.isFiringSearchEvents()) {
      SimilarDocsRequest.Response smallResp = response;
      if (isUseSmallReportingResponse()) {
        smallResp = new SimilarDocsRequest.Response();
        copyCoreResponseAttributes(response, smallResp);
        smallResp.setParserOptions(pRequest.getParserOptions());
      }
      SimilarDocsMessage msg =
        new SimilarDocsMessage(pRequest, response.getSearchTargetNames(), smallResp);
      getSearchMessageService().sendSimilarDocsMessage(msg);
    }
    return response;
  }

  //
  // properties
  //

  /* (non-Javadoc)
   * @see atg.search.client.SearchClient#isFiringSearchEvents()
   */
  @Override
  public boolean isFiringSearchEvents() {
    // This returns false whenever no message service is set, even after
    // setFiringSearchEvents(true).
    return getSearchMessageService() != null && mFiringSearchEvents;
  }

  /* (non-Javadoc)
   * @see atg.search.client.SearchClient#setFiringSearchEvents(boolean)
   */
  @Override
  public void setFiringSearchEvents(boolean pFiringSearchEvents) {
    mFiringSearchEvents = pFiringSearchEvents;
  }

  /**
   * @return the mFiringIndexingEvents
   */
  public boolean isFiringIndexingEvents() {
    return mFiringIndexingEvents;
  }

  /**
   * @param pFiringIndexingEvents the mFiringIndexingEvents to set
   */
  public void setFiringIndexingEvents(boolean pFiringIndexingEvents) {
    mFiringIndexingEvents = pFiringIndexingEvents;
  }

  /* (non-Javadoc)
   * @see atg.search.client.SearchClient#isUseSmallReportingResponse()
   */
  @Override
  public boolean isUseSmallReportingResponse()
  {
    return mUseSmallReportingResponse;
  }

  /* (non-Javadoc)
   * @see atg.search.client.SearchClient#setUseSmallReportingResponse(boolean)
   */
  @Override
  public void setUseSmallReportingResponse(boolean pUseSmallReportingResponse)
  {
    mUseSmallReportingResponse = pUseSmallReportingResponse;
  }

  /**
   * Gets the SearchMessageService for this client
   * @return The search message service.
   */
  @Override
  public SearchMessageTools getSearchMessageService(){
    return mSearchMessageService;
  }

  /**
   * Sets the SearchMessageService for this client
   * 
   * @param pSearchMessageService The search message service
   */
  @Override
  public void setSearchMessageService(
    SearchMessageTools pSearchMessageService){

    mSearchMessageService = pSearchMessageService;
  }

  /**
   * Queries the server to determine if live indexing is supported.
   * 
   * @param pEnvironmentName The name of the Search Environment.
   * @return True if the search environment supports live indexing
   * @throws SearchClientException Throws a SearchClientException if
   *   the client could not determine if live indexing is supported
   */
  @Override
  public boolean isLiveIndexingSupported(String pEnvironmentName) 
    throws SearchClientException
  {
    return getServerConnection().isLiveIndexingSupported(pEnvironmentName);
  }

  /**
   * Sets if live indexing is supported.
   * 
   * @param pEnvironmentName The name of the Search Environment to which
   *   the change should be applied.
   * @param pIsLiveIndexingSupported True if live indexing is supported.
   * @throws SearchClientException Throws a SearchClientException if
   *   there was an error setting if live indexing is supported.
   */
  @Override
  public void setLiveIndexingSupported(String pEnvironmentName,
    boolean pIsLiveIndexingSupported) throws SearchClientException
  {
    getServerConnection().setLiveIndexingSupported(pEnvironmentName,
      pIsLiveIndexingSupported);

  }

  /**
   * Queries the server to determine if live searching is supported.
   * 
   * @param pEnvironmentName The name of the Search Environment.
   * @return True if the search environment supports live searching.
   * @throws SearchClientException Throws a SearchClientException if
   *   the client could not determine if live searching is supported.
   */
  @Override
  public boolean isLiveSearchingSupported(String pEnvironmentName)
    throws SearchClientException
  {
    return getServerConnection().isLiveSearchingSupported(pEnvironmentName);

  }

  /**
   * Sets if live searching is supported.
   * 
   * @param pEnvironmentName The name of the Search Environment to which
   *   the change should be applied.
   * @param pIsLiveIndexingSupported True if live searching is supported.
   * @throws SearchClientException Throws a SearchClientException if
   *   there was an error setting if live searching is supported.
   */
  @Override
  public void setLiveSearchingSupported(String pEnvironmentName,
    boolean pIsLiveIndexingSupported) throws SearchClientException
  {
    getServerConnection().setLiveSearchingSupported(pEnvironmentName,
      pIsLiveIndexingSupported);
  }

  //
  // Private helper methods
  //

  private static boolean hasEnvironmentTarget(SearchRequest pRequest) {
    // An empty environment name counts as no target, the same as null. The request's
    // getSearchTargetNames() must not be null, or this throws NullPointerException.
    return pRequest.getSearchTargetNames().getSearchEnvironmentName() != null
      && pRequest.getSearchTargetNames().getSearchEnvironmentName().length() > 0;
  }

  private static boolean hasLogicalPartitionTarget(SearchRequest pRequest) {
    // An empty partition list counts as no target, so the session's list replaces it.
    return pRequest.getSearchTargetNames().getLogicalPartitionNames() != null
      && pRequest.getSearchTargetNames().getLogicalPartitionNames().size() > 0;
  }

  private static boolean hasExcludeLogicalPartitionTarget(SearchRequest pRequest) {
    // As with the include list, an empty exclude list is treated as unset and replaced by the
    // session's list.
    return pRequest.getSearchTargetNames().getExcludeLogicalPartitionNames() != null
      && pRequest.getSearchTargetNames().getExcludeLogicalPartitionNames().size() > 0;
  }
}
