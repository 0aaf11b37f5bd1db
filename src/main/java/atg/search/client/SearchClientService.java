package atg.search.client;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.search.events.SearchMessageTools;
import atg.search.routing.SearchClientAdminServlet;
import atg.search.routing.command.search.BrowseRequest;
import atg.search.routing.command.search.CategorizeRequest;
import atg.search.routing.command.search.QueryRequest;
import atg.search.routing.command.search.SearchRequest;
import atg.search.routing.command.search.SearchResponse;
import atg.search.routing.command.search.SimilarDocsRequest;
import atg.search.routing.command.search.StructuredQueryRequest;
import atg.search.routing.command.search.TreeQueryRequest;
import atg.search.routing.command.search.TypeAheadRequest;
import atg.search.routing.command.search.ViewDocumentRequest;

import java.util.Collection;
import java.util.Collections;

import javax.servlet.Servlet;

/**
 * The SearchClientService is a facade for searching and indexing client operations
 * 
 */
public class SearchClientService extends GenericService implements SearchClient {

	/**
	 * Version identifier string; the class itself does not read it.
	 */
	public static String CLASS_VERSION =
		"$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/client/SearchClientService.java#3 $$Change: 1174377 $";

	private String mPrimaryConnection;
	private String[] mFailoverConnections;
	private int mMaxAttemptsBeforeFailover;
	private boolean mFiringSearchEvents;
	private boolean mUseSmallReportingResponse;
	/**
	 * Package-private, unlike the other fields, so classes in this package can read it directly.
	 */
	ServerConnectionFactory mServerConnectionFactory;
	private SearchMessageTools mSearchMessageService;
	/**
	 * Created lazily by getSearchClient and dropped by reset; every access goes through the
	 * synchronized setter or getter.
	 */
	private SearchClient mSearchClient;

	/**
	* Gets the ServerConnectionFactory that initializes with correct server connection family 
	* @return ServerConnectionFactory.
	*/
	public ServerConnectionFactory getServerConnectionFactory() {
		// Connections are actually built by the static ServerConnectionFactory.create call, not by
		// this instance.
		return mServerConnectionFactory;
	}

	/**
	* Sets the ServerConnectionFactory, which initializes the corresponding server connection family
	* @param pServerConnectionFactory.
	*/
	public void setServerConnectionFactory(ServerConnectionFactory pServerConnectionFactory) {
		mServerConnectionFactory = pServerConnectionFactory;
	}

	/**
	 * Allocates and returns a new SearchClientAdminServlet
	 * @return SearchClientAdminServlet which provides a servlet admin UI
	 * of the data tier
	 */
	protected Servlet createAdminServlet() {

		// Passes this service and the Nucleus so the admin servlet can reach both.
		return new SearchClientAdminServlet(this, getNucleus());
	}

	/**
	 * set the SearchClient which does the search/indexing opertaions
	 * @param searchClient
	 */
	private synchronized void setSearchClient(SearchClient searchClient) {
		// Synchronized with getSearchClient so a reset cannot interleave with lazy creation.
		mSearchClient = searchClient;
	}

	/**
	 * get the SearchClient, creating it if it is not yet initialized
	 * @return the SearchClient
	 * @throws SearchClientException the SearchClientException
	 */
	private synchronized SearchClient getSearchClient() throws SearchClientException {

		// Lazy creation: after reset or a failed start, the next call rebuilds the client from the
		// current connection settings.
		if (mSearchClient == null) {
			// If creation throws, the field stays null and the exception reaches the caller, so
			// each later call retries.
			mSearchClient = getRemoteSearchClient();
		}

		return mSearchClient;
	}

	/**
	 * get the RemoteSearchClient
	 * @return a RemoteSearchClient
	 * @throws SearchClientException the SearchClientException
	 */
	private RemoteSearchClient getRemoteSearchClient() throws SearchClientException {

		// Builds a new connection on each call; settings changed after this point only reach the
		// client through the forwarding setters.
		RemoteSearchClient client =
			new RemoteSearchClient(
					ServerConnectionFactory.create(
					getPrimaryConnection(),
					getFailoverConnections(),
					getMaxAttemptsBeforeFailover(),
					getNucleus()));

		// Copies the flags and message service now because the new client does not read them from
		// this facade later.
		client.setFiringSearchEvents(isFiringSearchEvents());
		client.setSearchMessageService(getSearchMessageService());
		client.setUseSmallReportingResponse(isUseSmallReportingResponse());
		return client;
	}

	/**
	 * is search event firing supported
	 * @return true/false
	 * @throws SearchClientException the SearchClientException
	 */
	@Override
	public boolean isFiringSearchEvents() throws SearchClientException {
		return mFiringSearchEvents;
	}

	/**
	 * en/dis-able search event firing 
	 * @param pFiringSearchEvents true/false
	 * @throws SearchClientException the SearchClientException
	 */
	@Override
	public void setFiringSearchEvents(boolean pFiringSearchEvents)
		throws SearchClientException 
	{
		// The value is stored here first so that a client created later picks it up in
		// getRemoteSearchClient.
		mFiringSearchEvents = pFiringSearchEvents;
		// Forwards only when a client already exists; calling getSearchClient unguarded would open
		// a connection just to set a flag.
		if (mSearchClient!=null)
		{
			getSearchClient().setFiringSearchEvents(pFiringSearchEvents);
		}
	}

	/**
	 * return true if the client has been configured to use small response details
	 * for reporting searches (useful for large results) otherwise false to 
	 * return item details if needed
	 * @return true if the client is configured to use small response details
	 */
	@Override
	public boolean isUseSmallReportingResponse() {
		return mUseSmallReportingResponse;
	}

	/**
	 * configure this client to use small response details for reporting reporters 
	 * @param pUseSmallReportingResponse true/false
	 */
	@Override
	public void setUseSmallReportingResponse(boolean pUseSmallReportingResponse) {
		// Not forwarded to an existing client; it takes effect only on the next client creation,
		// e.g. after reset.
		mUseSmallReportingResponse = pUseSmallReportingResponse;
	}

	/**
	 * get the SearchMessageService, used to fire search messages
	 * @return the SearchMessageService
	 * @throws SearchClientException the SearchClientException
	 */
	@Override
	public SearchMessageTools getSearchMessageService()
		throws SearchClientException 
	{
		return mSearchMessageService;
	}

	/**
	 * set the SearchMessageService, used to fire search messages
	 * @param pSearchMessageService the SearchMessageService
	 * @throws SearchClientException the SearchClientException
	 */
	@Override
	public void setSearchMessageService(SearchMessageTools pSearchMessageService)
		throws SearchClientException 
	{
		// Same rule as setFiringSearchEvents: keep a copy for future clients and forward only to
		// an existing one.
		mSearchMessageService = pSearchMessageService;
		if (mSearchClient!=null)
		{
			getSearchClient().setSearchMessageService(pSearchMessageService);
		}
	}

	/**
	 * start the SearchClientService
	 * @throws ServiceException the ServiceException
	 */
	@Override
	public void doStartService() throws ServiceException {

		// A failed connection at startup leaves the client null and does not stop the service; the
		// first request retries the connection.
		try {
			// an unavailable search connection is only logged, not propagated
			setSearchClient(getRemoteSearchClient());
		} catch (SearchClientException exc) {
			setSearchClient(null);
			logInfo(
				"Search through DAF.Search.Base.SearchClient is not available.");
		}
	}

	/**
	 * stop the SearchClientService
	 * @throws ServiceException the ServiceException
	 */
	public void doStopService() throws ServiceException {

	}

	/**
	 * reset the search client
	 */
	@Override
	public void reset() {
		// Forces the next request to build a new client with the current configuration.
		setSearchClient(null);
	}

	/**
	 * Get a list of SearchEnvironmentTarget names
	 * @return a list of targets assigned to this SearchEnvironment
	 * @throws SearchClientException the SearchClientException
	 */
	@Override
	public java.util.Collection getSearchEnvironmentTargets()
		throws SearchClientException {
		// getSearchClient either returns a client or throws, so a failed connection surfaces as an
		// exception here rather than as the empty list.
		if (getSearchClient() == null)
			return Collections.EMPTY_LIST;

		// One retry: on failure the cached client is dropped and rebuilt once; a second failure is
		// thrown to the caller.
		try {
			return getSearchClient().getSearchEnvironmentTargets();
		}
		catch(SearchClientException se) {
			setSearchClient(null);
			return getSearchClient().getSearchEnvironmentTargets();
		}
	}

	/**
	 * Begin a SearchSession
	 * @throws SearchClientException if an unrecoverable error occurs
	 * @return initialized SearchSession
	 */
	@Override
	public SearchSession beginSession() throws SearchClientException {

		// All request methods below delegate unchanged and may open the connection on first use.
		return getSearchClient().beginSession();
	}

	/**
	 * execute the SearchRequest
	 * @param request the SearchRequest
	 * @param searchSession optional
	 * @return the SearchResponse
	 * @throws SearchClientException the SearchClientException
	 */
	@Override
	public SearchResponse search(
		SearchRequest request,
		SearchSession searchSession)
		throws SearchClientException {

		// The session may be null; it is passed through as given.
		return getSearchClient().search(request, searchSession);
	}

	/**
	 * handles query-string
	 * @param request the QueryRequest
	 * @param searchSession optional
	 * @return the QueryRequest response
	 * @throws SearchClientException the SearchClientException
	 */
	@Override
	public QueryRequest.Response search(
		QueryRequest request,
		SearchSession searchSession)
		throws SearchClientException {

		return getSearchClient().search(request, searchSession);
	}

	/**
	 * handles the query of ElementDimensionDocuments relevant to a query of taxonomy elements
	 * @param request the TreeQueryRequest
	 * @param searchSession optional
	 * @return the TreeQueryRequest response
	 * @throws SearchClientException the SearchClientException
	 */
	@Override
	public TreeQueryRequest.Response search(
		TreeQueryRequest request,
		SearchSession searchSession)
		throws SearchClientException {

		return getSearchClient().search(request, searchSession);
	}

	/**
	 * handles typeahead requests
	 * @param request the TypeAheadRequest
	 * @param searchSession optional
	 * @return the TypeAheadRequest response
	 * @throws SearchClientException the SearchClientException
	 */
	@Override
	public TypeAheadRequest.Response search(
		TypeAheadRequest request,
		SearchSession searchSession)
		throws SearchClientException {

		return getSearchClient().search(request, searchSession);
	}

	/**
	 * handles browse requests
	 * @param request BrowseRequest
	 * @param searchSession SearchSession
	 * @return the BrowseRequest.Response
		* @throws SearchClientException the SearchClientException
	 */
	@Override
	public BrowseRequest.Response search(
		BrowseRequest request,
		SearchSession searchSession)
		throws SearchClientException {
		return getSearchClient().search(request, searchSession);
	}

	/**
	 * handles categorization matching
	 * @param request the CategorizeRequest
	 * @param searchSession optional
	 * @return the CategorizeRequest response
	 * @throws SearchClientException the SearchClientException
	 */
	@Override
	public CategorizeRequest.Response search(
		CategorizeRequest request,
		SearchSession searchSession)
		throws SearchClientException {

		return getSearchClient().search(request, searchSession);
	}

	/**
	 * Handles structured query requests
	 * @param request the StructuredQueryRequest
	 * @param searchSession optional
	 * @return the StructuredQueryRequest response
	 * @throws SearchClientException the SearchClientException
	 */
	@Override
	public StructuredQueryRequest.Response search(
		StructuredQueryRequest request,
		SearchSession searchSession)
		throws SearchClientException {

		return getSearchClient().search(request, searchSession);
	}

	/**
	 * Handles view document requests by returning a single indexed document
	 * based on the ViewDocumentRequest context.
	 * 
	 * @param request a ViewDocumentRequest
	 * @param searchSession optional
	 * @return the response ViewDocumentRequest.Response
	 * @throws SearchClientException the SearchClientException
	 */
	@Override
	public ViewDocumentRequest.Response search(
		ViewDocumentRequest request,
		SearchSession searchSession)
		throws SearchClientException {

		return getSearchClient().search(request, searchSession);
	}
	
	/**
	 * Handles similar document requests based on the SimilarDocsRequest context.
	 * 
	 * @param request a SimilarDocsRequest
	 * @param searchSession optional
	 * @return the response SimilarDocsRequest.Response
	 * @throws SearchClientException the SearchClientException
	 */
	@Override
	public SimilarDocsRequest.Response search(
		SimilarDocsRequest request,
		SearchSession searchSession)
		throws SearchClientException {

		return getSearchClient().search(request, searchSession);
	}

	/**
	 * return the primary RMI connection url.  This is the consolidated SearchComponent url that
	 * the client connects to first to initiate all Search requests.
	 *
	 * @return The connection string that this client is pointing to.
	 */
	public String getPrimaryConnection() {
		// Also decides the connection kind in ServerConnectionFactory: "local" (any case), a value
		// starting with "rmi", or anything else, which is rejected when a Nucleus is present.
		return mPrimaryConnection;
	}

	/**
	 * Return the list of Failover (RMI) connections that this SearchClient will connect to 
	 * in order of failover priority in the event of an connection failure to the primary RMI 
	 * connection.  
	 *
	 * @return The connections that this client is configured for
	 */
	public String[] getFailoverConnections() {
		// May be null; passed unchanged to the factory.
		return mFailoverConnections;
	}

	/**
	 * Configure the primary RMI connection that this client should connect to. This RMI connection
	 * should specify the consolidated search RMI component that will handle all search operations 
	 * for this client.
	 * Format: rmi://localhost:1099/atg/search/nameInsearchServices
	 *
	 * @param pPrimaryConnection The RMI url String
	 */
	public void setPrimaryConnection(String pPrimaryConnection) {
		// Must not be null when a client is created; the factory calls string methods on it.
		mPrimaryConnection = pPrimaryConnection;
	}

	/**
	 * Configure a list of RMI failover connections that this SearchClient should do in 
	 * order of listed priority incase it is impossible to connect to the primary RMI 
	 * connection.  
	 *
	 * @param pFailoverConnections String[] list of RMI connection string
	 */
	public void setFailoverConnections(String[] pFailoverConnections) {
		mFailoverConnections = pFailoverConnections;
	}

	/**
	 * Get the maximum failures before failover begins. A failure occurs when the 
	 * target search server connection is not available.
	 * 
	 * @return the maxinum number of failure retries before failover connections are used.
	 */
	public int getMaxAttemptsBeforeFailover() {
		// Applied only to pooled RMI connections, i.e. when a connection pool path is configured.
		return mMaxAttemptsBeforeFailover;
	}

	/**
	 * Set the maximum failures before failover.  This number indicates the how many 
	 * connecton failures must occur before failover connections are used before trying
	 * the primary connectoin.
	 *
	 * @param pMaxAttemptsBeforeFailover maximum number of failures before failing oveer
	 * to the fail over connections.
	 */
	public void setMaxAttemptsBeforeFailover(int pMaxAttemptsBeforeFailover) {
		mMaxAttemptsBeforeFailover = pMaxAttemptsBeforeFailover;
	}

	/**
	* Return true if the specified pEnvironmentName supports live indexing.
	* @param pEnvironmentName Name SearchEnvironment of interest
	* @return true/false value indicating if its possible to make live
	*	& incremental index file modifications on this SearchEnvironment
	* @throws SearchClientException
	*/
	@Override
	public boolean isLiveIndexingSupported(String pEnvironmentName)
	throws SearchClientException 

	{
		// Like the search methods, this may open the connection on first use and throws if it
		// cannot.
		return getSearchClient().
		isLiveIndexingSupported(pEnvironmentName);
	}
	/**
	* Set true/false value indicating if the Search Client is able to
	* make live & incremental index file modifications on the pEnvironmentName's
	* artifact set without reloading all of SearchComponent's artifacts.
	* @param pEnvironmentName Name SearchEnvironment of interest
	* @param pIsLiveIndexingSupported indicates if live & incremental index files 
	*  can be made on this SearchEnviroment's partitions
	* @throws SearchClientException
	*/
	@Override
	public void setLiveIndexingSupported(
		String pEnvironmentName, 
		boolean pIsLiveIndexingSupported)
		throws SearchClientException 

	{
		getSearchClient().setLiveIndexingSupported(
			pEnvironmentName, 
			pIsLiveIndexingSupported);
	}
	/**
	* Return true if the specified pEnvironmentName supports live searching.
	* @param pEnvironmentName Name SearchEnvironment of interest
	* @return true/false value indicating if its possible to make live
	*	& incremental searches on this SearchEnvironment
	* @throws SearchClientException
	*/
	@Override
	public boolean isLiveSearchingSupported(String pEnvironmentName)
	throws SearchClientException 

	{
		return getSearchClient().
		isLiveSearchingSupported(pEnvironmentName);
	}
	
	/**
	* Set true/false value indicating if the Search Client is able to
	* make live & incremental searches on the pEnvironmentName's artifact set
	* without reloading all of SearchComponent's artifacts.
	* @param pEnvironmentName Name SearchEnvironment of interest
	* @param pIsLiveSearchingSupported indicates if live & incremental searches 
	*  can be done on this SearchEnviroment
	* @throws SearchClientException
	*/
	@Override
	public void setLiveSearchingSupported(
		String pEnvironmentName, 
		boolean pIsLiveSearchingSupported)
		throws SearchClientException 

	{
		getSearchClient().setLiveSearchingSupported(
			pEnvironmentName, 
			pIsLiveSearchingSupported);
	}
}
