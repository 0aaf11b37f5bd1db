package atg.search.formhandlers;

import atg.nucleus.GenericService;
import atg.search.client.RemoteSearchClient;
import atg.search.client.SearchClient;
import atg.search.client.SearchClientException;
import atg.search.client.SearchSession;
import atg.search.client.ServerConnectionFactory;
import atg.search.events.SearchMessageTools;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the connection settings for one remote Search client, creates that client on first use,
 * and maps request chain tokens to the SearchSession objects used for later requests in each
 * chain.
 */
public class SearchContext extends GenericService {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/formhandlers/SearchContext.java#3 $$Change: 1174377 $";
  
  /**
   * Sessions are keyed by request chain token. ConcurrentHashMap rejects null keys and values, so
   * callers must pass a non-null token and session when adding an entry.
   */
  private Map<String, SearchSession> mSearchSessionMap = new ConcurrentHashMap<String, SearchSession>();
  /**
   * Fallback session, used when a token is null, empty or unmapped. mapSearchSession sets it to
   * null and setSearchSession replaces it.
   */
  private SearchSession mSearchSession;
  private SearchMessageTools mSearchMessageService;
  private boolean mFiringSearchEvents;
  private boolean mUseSmallReportingResponse;
  /**
   * Starts with the client library's default connection properties until configuration overrides
   * it.
   */
  private String mPrimaryConnection = RemoteSearchClient.getDefaultConnectionProperties();
  private String[] mFailoverConnections;
  private int mMaxAttemptsBeforeFailover;
  private SearchClient mSearchClient;

  /**
   * Retrieves the maximum number of attempts to make when using the current
   * connection before failing over to another connection.
   * 
   * @return maximum number of attempts to make when using the current
   *         connection before failing over to another connection.
   * @beaninfo
   *   description: The maximum number of attempts to make when using the current
   *                connection before failing over to another connection.
   */
  public int getMaxAttemptsBeforeFailover() {
    return mMaxAttemptsBeforeFailover;
  }

  /**
   * Sets the maximum number of attempts to make when using the current
   * connection before failing over to another connection.
   * 
   * @param pMaxAttemptsBeforeFailover the maximum number of attempts to make
   *            when using the current connection before failing over to another
   *            connection.
   */
  public void setMaxAttemptsBeforeFailover(int pMaxAttemptsBeforeFailover) {
    mMaxAttemptsBeforeFailover = pMaxAttemptsBeforeFailover;
  }
  
  /**
   * Re-establish a connection to a Search Server.
   * 
   * @throws SearchClientException
   */
  public void reconnect() throws SearchClientException {
    // Every call builds a new client and replaces the current one. Connection and event settings
    // are read at this moment, so setter changes made afterwards only take effect on the next
    // reconnect.
    RemoteSearchClient client =
        new RemoteSearchClient(
            ServerConnectionFactory.create(
                getPrimaryConnection(),
                getFailoverConnections(), 
                getMaxAttemptsBeforeFailover(),
                getNucleus()));

    // isFiringSearchEvents is false whenever no message service is set, so the client never fires
    // events without a service.
    client.setFiringSearchEvents(isFiringSearchEvents());
    client.setUseSmallReportingResponse(isUseSmallReportingResponse());
    client.setSearchMessageService(getSearchMessageService());
    setSearchClient(client);
  }

  /**
   * Get the SearchClient object, connecting first if no client exists yet.
   * 
   * @return the SearchClient object.
   */

  public SearchClient getSearchClient()
      throws SearchClientException {
    // A client is built only on the first call or after setSearchClient(null). If reconnect
    // throws, the field stays null and the next call tries again.
    if (mSearchClient == null) {
      reconnect();
    }

    return mSearchClient;
  }

  /**
   * Set the SearchClient object.
   * 
   * @param pSearchClient the SearchClient object.
   */

  public void setSearchClient(SearchClient pSearchClient) {
    mSearchClient = pSearchClient;
  }

  /**
   * Get the SearchSession object that is mapped to the searchSession property.
   * 
   * @param pRequestChainToken the request.id of the SearchRequest.
   * @return the SearchSession object that is mapped to request.id. Defaults to the
   *         SearchSession set by the searchSession property if the search session
   *         was not explicitly mapped to a request chain token.
   */

  public SearchSession getSearchSession(String pRequestChainToken) {
    // Null and empty tokens share the default-session path. This is why mapSearchSession refuses
    // to map either of them.
    if (pRequestChainToken == null || pRequestChainToken.length() == 0) {
      return mSearchSession;
    }

    SearchSession mappedSession = mSearchSessionMap.get(pRequestChainToken);
    // An unmapped token also falls back to the default, which is null after any mapSearchSession
    // call.
    return (mappedSession != null) ? mappedSession : mSearchSession;
  }

  /**
   * Set the SearchSession object that is mapped to the searchSession property.
   * 
   * @param pSearchSession the SearchSession object that is mapped to the searchSession
   *        property.
   */

  public void setSearchSession(SearchSession pSearchSession) {
    // Replacing the default session drops every token mapping, so all chains start over from the
    // new default.
    mSearchSession = pSearchSession;
    mSearchSessionMap.clear();
  }
  
  /**
   * Associates the given SearchSession object with the given request chain token.
   * Future searches for the given request chain token will use the associated
   * SearchSession instead of the default SearchSession.
   * 
   * @param pRequestChainToken the request.id of the SearchRequest.
   * @param pSearchSession the SearchSession object that is mapped to the searchSession
   *        property.
   * @param pPreviousRequestChainToken the request.id of the previous SearchRequest.
   */
  public void mapSearchSession(String pRequestChainToken, SearchSession pSearchSession, String pPreviousRequestChainToken)
      throws SearchClientException {
    // Rejected before the map is touched. An empty token could never be looked up, because
    // getSearchSession treats empty as "use the default".
    if (pRequestChainToken == null || pRequestChainToken.length() <= 0) {
      throw new SearchClientException("Unable to map SearchSession with null or empty request chain token");
    }

    // If there's already a request token associated with this search session,
    // remove the old mapping to avoid growing the map forever.
    if (pSearchSession.getRequestChainToken() != null) {
      // A null pSearchSession fails here with a NullPointerException before any mapping changes.
      mSearchSessionMap.remove(pSearchSession.getRequestChainToken());
    }

    // If a different previous request token is given, remove its mapping so the
    // search session isn't mapped to both the old and new request tokens.
    if (pPreviousRequestChainToken != null && !pPreviousRequestChainToken.equals(pRequestChainToken)) {
      mSearchSessionMap.remove(pPreviousRequestChainToken);
      if (isLoggingDebug()) {
        logDebug("Removed old search session mapping " + pPreviousRequestChainToken);
      }
    }

    // Add the new mapping.
    pSearchSession.setRequestChainToken(pRequestChainToken);
    // Overwrites any session already mapped to this token.
    mSearchSessionMap.put(pRequestChainToken, pSearchSession);
    if (isLoggingDebug()) {
      logDebug("Added search session mapping " + pRequestChainToken);
    }
    // After any mapping, unmapped and empty tokens resolve to null until setSearchSession supplies
    // a new default.
    mSearchSession = null;
  }

  /**
   * Whether search events should be fired. This is only true when a search
   * message service is set and the firingSearchEvents property is true.
   *
   * @return boolean which states whether Search Messages should be fired
   * @beaninfo
   *    description: Whether to fire Search Messages to the listeners registered
   *                 with the search message service, if one is being used.
   */
  public boolean isFiringSearchEvents() {
    // Both conditions are required: a true flag with no message service still reports false.
    return ((getSearchMessageService() != null) && (mFiringSearchEvents));
  }
  /**
   * @param pFiringSearchEvents whether search messages should be fired
   */
  public void setFiringSearchEvents(boolean pFiringSearchEvents) {
    mFiringSearchEvents = pFiringSearchEvents;
  }
  
  /**
   * When true, the Search Engine will send only a small response.  This setting ensures that
   * the response from the Search Engine will contain only a properties needed to construct
   * SearchReports.
   *
   * @return boolean true if the Search Engine will return small responses.
   * @beaninfo description: When true, Search will only return a response that contains
   *           properties needed to create a SearchReport.
   */
  public boolean isUseSmallReportingResponse() {
    return mUseSmallReportingResponse;
  }

  /**
   * Allows the Search Engine to send a small response containing only
   * properties required to construct a search report.
   * 
   * @param pUseSmallReportingResponse whether to use small reporting responses.
   */
  public void setUseSmallReportingResponse(boolean pUseSmallReportingResponse) {
    mUseSmallReportingResponse = pUseSmallReportingResponse;
  }  
  
  /**
   * Handles dispatching Search Events to registered listeners - allows for the class
   * to fire search messages.
   *
   * @return an object capable of dispatching Search messages.
   * @beaninfo
   *   description: An object capable of dispatching Search messages to registered listeners.
   */
  public SearchMessageTools getSearchMessageService() {
    return mSearchMessageService;
  }

  /**
   * Allows the ability to dispatch events when a listener is registered.
   * @param pSearchMessageService an object capable of dispatching Search messages
   */
  public void setSearchMessageService(SearchMessageTools pSearchMessageService) {
    mSearchMessageService = pSearchMessageService;
  }
  
  /**
   * Retrieves the primary connection properties for the remote Search client
   * to connect to a Search Router.
   * 
   * @return the connection properties for the remote Search client to connect
   *         to a Search Router.
   * @beaninfo
   *   description: The connection properties for the remote Search client to connect
   *                to a Search Router as the primary connection.
   */
  public String getPrimaryConnection() {
    return mPrimaryConnection;
  }

  /**
   * Sets the primary connection properties for the remote Search client
   * to connect to a Search Router.
   * 
   * @param pPrimaryConnection the connection properties for the remote Search
   *        client to connect to a Search Router.
   */
  public void setPrimaryConnection(String pPrimaryConnection) {
    mPrimaryConnection = pPrimaryConnection;
  }
  
  /**
   * Retrieves the failover connection properties for the remote Search client
   * to connect to a Search Router.
   * 
   * @return the failover connection properties for the remote Search client
   *         to connect to a Search Router.
   * @beaninfo
   *   description: The configuration properties for the remote Search client to 
   *                connect to a Search Router.
   */
  public String[] getFailoverConnections() {
    return mFailoverConnections;
  }

  /**
   * Sets the failover connection properties for the remote Search client to
   * connect to a Search Router.
   * 
   * @param pFailoverConnections the failover connection properties for the remote
   *        Search client to connect to a Search Router.
   */
  public void setFailoverConnections(String[] pFailoverConnections) {
    mFailoverConnections = pFailoverConnections;
  }
  
  /**
   * Clears any Search Sessions held by the Search Context.  Any subsequent
   * searches that do not represent the start of a request chain will need
   * a valid session to execute properly.
   */
  public void clearSearchSessions() {
    // After this call, getSearchSession returns null for every token, including null and empty
    // ones.
    mSearchSession = null;
    mSearchSessionMap.clear();
  }
}
