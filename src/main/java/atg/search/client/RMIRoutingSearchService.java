package atg.search.client;

import atg.nucleus.Nucleus;
import atg.search.routing.command.inspect.InspectRequest;
import atg.search.routing.command.search.BrowseRequest;
import atg.search.routing.command.search.CategorizeRequest;
import atg.search.routing.command.search.QueryRequest;
import atg.search.routing.command.search.SearchResponse;
import atg.search.routing.command.search.SimilarDocsRequest;
import atg.search.routing.command.search.StructuredQueryRequest;
import atg.search.routing.command.search.TreeQueryRequest;
import atg.search.routing.command.search.TypeAheadRequest;
import atg.search.routing.command.search.ViewDocumentRequest;
import atg.search.routing.rmi.SearchService;
import atg.service.resourcepool.ResourceObject;
import atg.service.resourcepool.ResourcePoolException;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;

/**
 * Implementation of an RMI access mechanism for accessing a
 * host search machine.
 */
public class RMIRoutingSearchService implements ServerConnection
{
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/client/RMIRoutingSearchService.java#3 $$Change: 1174377 $";

  /**
   * Holds the last stub looked up when no resource pool is set; with a pool, stubs live in each
   * pooled PooledSearchService instead.
   */
  SearchService searchService;


  // host name of the way to the search environment
  private String mPrimaryConnection;
  // name of the primary connection that failed
  private String mFailedPrimaryConnection;
  // list of failover connection names
  private String[] mFailoverConnections;
  // The index of the current connection in the failover connections array
  private int mCurrentFailoverHostIndex;
  // The current count of failures per this connection
  private int mCurrentFailureCount;
  // This is the maximum number of failures we will perform with one connection before failing over
  private int mMaximumFailureCount = 2;
  // flag to show connection had failed and connected to failover host
  private boolean mFailedOver;

  /**
   * This is the resource pool of search connections. Each pooled resource
   * holds a PooledSearchService that caches looked-up search services by connection name.
   **/
  ServerConnectionPool mResourcePool;

  //-------------------------------------
  /**
   *Constructor
   */
  public RMIRoutingSearchService(String pPrimaryConnection,
                                 String[] pFailoverConnections)
    throws SearchClientException
  {
    mPrimaryConnection = pPrimaryConnection;
    mFailoverConnections = pFailoverConnections;
  }

  //--------------------
  public ServerConnectionPool getResourcePool() {
    return mResourcePool;
  }

  //--------------------
  public void setResourcePool(ServerConnectionPool pResourcePool) {
    this.mResourcePool = pResourcePool;
  }

  //--------------------
  private void logError (Exception ex, String pMessage) {
    String s;
    if (ex==null)
      s = "";
    else
      s = ex.getMessage ();
    s = pMessage + s;
    if (Nucleus.getGlobalNucleus()!=null)
      Nucleus.getGlobalNucleus ().logError (s);
    else
      System.err.println(s);
  }

  //--------------------
  private void logInfo (Exception ex, String pMessage) {
    String s;
    if (ex==null)
      s = "";
    else
      s = ex.getMessage ();
    s = pMessage + s;
    if (Nucleus.getGlobalNucleus()!=null)
      Nucleus.getGlobalNucleus ().logInfo (s);
    else
      System.err.println(s);
  }

  //--------------------
  private void connect (SearchConnectionResource pConnection) throws SearchClientException
  {
    if (getResourcePool() != null) {
      try {
        // Two levels of getResource: the connection wraps a pool ResourceObject, whose own
        // resource is the PooledSearchService.
        PooledSearchService pss = (PooledSearchService)pConnection.getResource().getResource();
        SearchService ss = (SearchService) pss.getService(getPrimaryConnection());
        // The cache is keyed by the current primary connection, so after failover a new name leads
        // to a fresh lookup.
        if(ss == null)
        {
          // Naming.lookup takes an RMI URL; a name that is not bound, not a valid URL or not
          // reachable becomes a SearchClientException.
          ss = (SearchService)Naming.lookup(getPrimaryConnection());
          pss.putService(getPrimaryConnection(), ss);
        }
        pConnection.setSearchService(ss);
      } catch (NotBoundException e) {
        throw new SearchClientException(e);
      } catch (MalformedURLException e) {
        throw new SearchClientException(e);
      } catch (RemoteException e) {
        throw new SearchClientException(e);
      }
    }
    else {
      try {
        searchService = (SearchService)Naming.lookup(getPrimaryConnection());
        pConnection.setSearchService(searchService);
      } catch (NotBoundException e) {
        throw new SearchClientException(e);
      } catch (MalformedURLException e) {
        throw new SearchClientException(e);
      } catch (RemoteException e) {
        throw new SearchClientException(e);
      }
    }
  }

  //--------------------
  /**
   * Establish a new connection after failure occured
   */
  private void failover (SearchConnectionResource pConnection) throws SearchClientException
  {
    // Repeats until connect succeeds or the failover list is used up, which throws; without a
    // resource pool the loop body never runs and this returns at once.
    boolean keepTrying = true;
    boolean logged = false; // need this for log operations to log success or failure, only once after try

    // while there is connection object and we need to try
    while (keepTrying && getResourcePool() != null) {
      // A failover is counted as a failure of the current primary; once the count passes
      // mMaximumFailureCount, or the pool already marks the server bad, the primary is abandoned.
      mCurrentFailureCount++; // Increase connection failures count
      // With the default maximum of 2, the third failure against one host moves on to the next.
      if (mCurrentFailureCount > mMaximumFailureCount || getResourcePool ().isServerBad (mPrimaryConnection)) {
        // The host is marked bad in the shared pool so later checkouts skip it, and dropped from
        // this connection's own record.
        getResourcePool().addBadServer(mPrimaryConnection);
        pConnection.removeBadServer(mPrimaryConnection);
        mCurrentFailureCount = 0;

        // The first failover keeps the failed primary's name and uses failover index 0; each later
        // one advances the index, so no host in the list is retried.
        if(mFailedOver) {
          mCurrentFailoverHostIndex++;
        } else {
          mFailedPrimaryConnection = mPrimaryConnection;
        }
        mFailedOver = true;

        // Logs the start of failover only once per call, however many hosts are tried.
        if (!logged) {
          logged = true;
          logInfo (null, "RMIRoutingSearchService starting failover from '" + mPrimaryConnection + "'");
        }

        // If we have more failover hosts, use the next one
        if (mFailoverConnections != null && mCurrentFailoverHostIndex < mFailoverConnections.length) {
          setPrimaryConnection(mFailoverConnections[mCurrentFailoverHostIndex]);
        } else {
          // If this happens, there's no way to reconnect so you might as well throw an exception
          SearchClientException scex = new SearchClientException("No failover connections left to try (out of " +
                                                                 (mFailoverConnections != null ?
                                                                  mFailoverConnections.length : 0) +
                                                                 " configured failover connections)");
          logError (null, scex.getMessage ());
          throw scex;
        }
      }

      try {
        // No exception thrown, so we have a connection established
        connect (pConnection);
        keepTrying = false;
        logInfo (null, "RMIRoutingSearchService successfully failed over to '" +
                 mPrimaryConnection + "'");
      }
      catch (SearchClientException scex) {
        // A failed connect leaves the loop running; the next pass raises the failure count again
        // for the new host.
        keepTrying = true;  // we'll try another connection on failure, set the flag (even if set already)
      }
    }
  }

  //-------------------------------------
  /**
   * The RMIRoutingSearchService retrieves Results based on a specified queries.
   *
   * @param query the query
   *
   * @return a Response containing the results matching the query
   *
   * @exception SearchClientException if search fails
   **/
  public QueryRequest.Response search(QueryRequest query) throws SearchClientException {
    // Every call follows the same pattern: check out, call, on RemoteException fail over once and
    // retry once, and always check the connection back in.
    SearchConnectionResource connection = null;
    try {
      // If checkout throws, connection stays null and the finally block's check-in skips it.
      connection = checkOutSearchService();
      return connection.getSearchService().search(query);
    }
    catch (RemoteException e) {
      // failover may throw SearchClientException when no hosts remain; the finally block still
      // checks the resource in.
      failover(connection);
      try {
        // Only one retry is made after failover; a second RemoteException is logged and wrapped.
        return connection.getSearchService().search(query);
      }
      catch (RemoteException ex) {
        logError (ex, "Post-failover Remote Exception on QueryRequest: ");
        throw new SearchClientException(ex);
      }
    }
    finally {
      checkInSearchService(connection);
    }
  }

  //-------------------------------------
  /**
   * The RMIRoutingSearchService retrieves TreeNodes based on a specified queries.
   *
   * @param query the query
   *
   * @return a Response containing the nodes matching the query
   *
   * @exception SearchClientException if search fails
   **/
  public TreeQueryRequest.Response search(TreeQueryRequest query) throws SearchClientException {
    SearchConnectionResource connection = null;
    try {
      connection = checkOutSearchService();
      return connection.getSearchService().search(query);
    }
    catch (RemoteException e) {
      failover(connection);
      try {
        return connection.getSearchService().search(query);
      }
      catch (RemoteException ex) {
        logError (ex, "Post-failover Remote Exception on TreeQueryRequest: ");
        throw new SearchClientException(ex);
      }
    }
    finally {
      checkInSearchService(connection);
    }
  }

  //-------------------------------------
  /**
   * The RMIRoutingSearchService retrieves a TypeAheadAggregate based on a specified query.
   *
   * @param query the query
   *
   * @return a Response containing the TypeAheadAggregate matching the query
   *
   * @exception SearchClientException if search fails
   **/
  public TypeAheadRequest.Response search(TypeAheadRequest query) throws SearchClientException {
    SearchConnectionResource connection = null;
    try {
      connection = checkOutSearchService();
      return connection.getSearchService().search(query);
    }
    catch (RemoteException e) {
      failover(connection);
      try {
        return connection.getSearchService().search(query);
      }
      catch (RemoteException ex) {
        logError (ex, "Post-failover Remote Exception on TypeAheadRequest: ");
        throw new SearchClientException(ex);
      }
    }
    finally {
      checkInSearchService(connection);
    }
  }

  //-------------------------------------
  /**
   * Return a connection object to the pool
   **/
  private void checkInSearchService(SearchConnectionResource pResourceObject) throws SearchClientException {
    // put this connection back, if there was one at all
    if (getResourcePool() != null && pResourceObject != null && pResourceObject.getResource() != null) {
      try {
        getResourcePool().checkIn(pResourceObject.getResource());
      }
      catch (ResourcePoolException e) {
        logError (e, "Exception in checkInSearchService: ");
        // A check-in failure is thrown from the finally block of the callers, which replaces any
        // result or exception from the call itself.
        throw new SearchClientException(e);
      }
    }
  }

  //-------------------------------------
  /**
   * The RMIRoutingSearchService retrieves Results based on a specified
   * queries.
   *
   * @param query the query
   *
   * @return a Response containing the results matching the query
   *
   * @exception SearchClientException if search fails
   **/
  public BrowseRequest.Response search(BrowseRequest query) throws SearchClientException {
    SearchConnectionResource connection = null;
    try {
      connection = checkOutSearchService();
      return connection.getSearchService().search(query);
    }
    catch (RemoteException e) {
      failover(connection);
      try {
        return connection.getSearchService().search(query);
      }
      catch (RemoteException ex) {
        logError (ex, "Post-failover Remote Exception on BrowseRequest: ");
        throw new SearchClientException(ex);
      }
    }
    finally {
      checkInSearchService(connection);
    }
  }

  //-------------------------------------
  /**
   * The RMIRoutingSearchService retrieves Results based on a specified queries.
   *
   * @param query the query
   *
   * @return a Response containing the results matching the query
   *
   * @exception SearchClientException if search fails
   **/
  public CategorizeRequest.Response search(CategorizeRequest query) throws SearchClientException {
    SearchConnectionResource connection = null;
    try {
      connection = checkOutSearchService();
      return connection.getSearchService().search(query);
    }
    catch (RemoteException e) {
      failover(connection);
      try {
        return connection.getSearchService().search(query);
      }
      catch (RemoteException ex) {
        logError (ex, "Post-failover Remote Exception on CategorizeRequest: ");
        throw new SearchClientException(ex);
      }
    }
    finally {
      checkInSearchService(connection);
    }
  }

  //-------------------------------------
  /**
   * The RMIRoutingSearchService retrieves Results based on a specified queries.
   *
   * @param query the query
   *
   * @return a Response containing the results matching the query
   *
   * @exception SearchClientException if search fails
   **/
  public SimilarDocsRequest.Response search(SimilarDocsRequest query) throws SearchClientException {
    SearchConnectionResource connection = null;
    try {
      connection = checkOutSearchService();
      return connection.getSearchService().search(query);
    }
    catch (RemoteException e) {
      failover(connection);
      try {
        return connection.getSearchService().search(query);
      }
      catch (RemoteException ex) {
        logError (ex, "Post-failover Remote Exception on SimilarDocsRequest: ");
        throw new SearchClientException(ex);
      }
    }
    finally {
      checkInSearchService(connection );
    }
  }

  //-------------------------------------
  /**
   * The RMIRoutingSearchService retrieves Results based on a specified queries.
   *
   * @param query the query
   *
   * @return a Response containing the results matching the query
   *
   * @exception SearchClientException if search fails
   **/
  public StructuredQueryRequest.Response search(StructuredQueryRequest query) throws SearchClientException {
    SearchConnectionResource connection = null;
    try {
      connection = checkOutSearchService();
      return connection.getSearchService().search(query);
    }
    catch (RemoteException e) {
      failover(connection);
      try {
        return connection.getSearchService().search(query);
      }
      catch (RemoteException ex) {
        logError (ex, "Post-failover Remote Exception on StructuredQueryRequest: ");
        throw new SearchClientException(ex);
      }
    }
    finally {
      checkInSearchService(connection);
    }
  }

  //-------------------------------------
  /**
   * Used to retrieve the full document fields from the document index
   **/
  public ViewDocumentRequest.Response search(ViewDocumentRequest query) throws SearchClientException {
    SearchConnectionResource connection = null;
    try {
      connection = checkOutSearchService();
      return connection.getSearchService().search(query);
    }
    catch (RemoteException e) {
      failover(connection);
      try {
        return connection.getSearchService().search(query);
      }
      catch (RemoteException ex) {
        logError (ex, "Post-failover Remote Exception on ViewDocumentRequest: ");
        throw new SearchClientException(ex);
      }
    }
    finally {
      checkInSearchService(connection);
    }
  }

  //-------------------------------------
  /**
   * Sends an inspect request to the search service
   **/
  public SearchResponse search(InspectRequest query) throws SearchClientException {
    SearchConnectionResource connection = null;
    try {
      connection = checkOutSearchService();
      return connection.getSearchService().search(query);
    }
    catch (RemoteException e) {
      failover(connection);
      try {
        return connection.getSearchService().search(query);
      }
      catch (RemoteException ex) {
        logError (ex, "Post-failover Remote Exception on InspectRequest: ");
        throw new SearchClientException(ex);
      }
    }
    finally {
      checkInSearchService(connection);
    }
  }

  //-------------------------------------
  private SearchConnectionResource checkOutSearchService() throws SearchClientException {
    // A new wrapper is built on each checkout; with no pool it carries only the connection name.
    SearchConnectionResource connection = new SearchConnectionResource();
    try {
      // if pool is used, take a real resource from pool (pSearchConnectionResource.getResource() is a connection service actual resource)
      if (getResourcePool()!=null) {
        // The pool checkout is tagged with this class's name.
        ResourceObject ro = getResourcePool().checkOut(getClass().getName());
        connection.setResource(ro);
      }

      // The primary name is copied at checkout, so a later failover changes the shared field but
      // not this record.
      connection.setPrimaryConnection(getPrimaryConnection());

      // The service stays null until connect or failover sets it; the search methods call it
      // straight after checkout.
      connection.setSearchService(null);

      // proove connection availability
      if((getResourcePool() != null) && (getResourcePool().isServerBad(getPrimaryConnection()))) {
        // the primary connection is marked bad, proceed to failover to gain a good connection object
        failover(connection);
      }
    }
    catch (ResourcePoolException e) {
      logError (e, "Exception in checkOutSearchService: ");
      throw new SearchClientException(e);
    }
    catch (SearchClientException e) {
      checkInSearchService(connection);
      throw e;
    }
    return connection;
  }

  //--------------------
  /**
   * Gets the list of search environments which can be targeted by Search Routing server.
   **/
  public Collection getSearchEnvironmentTargets() throws SearchClientException {
    SearchConnectionResource connection = null;
    try {
      connection = checkOutSearchService();
      return connection.getSearchService().getSearchEnvironmentTargets();
    }
    catch (RemoteException e) {
      failover(connection);
      try {
        return connection.getSearchService().getSearchEnvironmentTargets();
      }
      catch (RemoteException ex) {
        logError (ex, "Post-failover Remote Exception in getSearchEnvironmentTargets() method: ");
        throw new SearchClientException(ex);
      }
    }
    finally {
      checkInSearchService(connection);
    }
  }

  //--------------------
  /**
   *
   * @param pEnvironmentName search environment name
   * @return true if live indexing is supported, and false otherwise
   **/
  public boolean isLiveIndexingSupported(String pEnvironmentName) throws SearchClientException {
    SearchConnectionResource connection = null;
    try {
      connection = checkOutSearchService();
      return connection.getSearchService().isLiveIndexingSupported(pEnvironmentName);
    }
    catch (RemoteException e) {
      failover(connection);
      try {
        return connection.getSearchService().isLiveIndexingSupported(pEnvironmentName);
      }
      catch (RemoteException ex) {
        logError (ex, "Post-failover Remote Exception in isLiveIndexingSupported() method for " +
                  pEnvironmentName + " environment: ");
        throw new SearchClientException(ex);
      }
    }
    finally {
      checkInSearchService(connection);
    }
  }

  //--------------------
  /**
   *
   * @param pEnvironmentName search environment name
   * @param pIsLiveIndexingSupported whether live indexing is supported
   **/
  public void setLiveIndexingSupported(String pEnvironmentName, boolean pIsLiveIndexingSupported) throws SearchClientException {
    SearchConnectionResource connection = null;
    try {
      connection = checkOutSearchService();
      connection.getSearchService().setLiveIndexingSupported(pEnvironmentName, pIsLiveIndexingSupported);
    }
    catch (RemoteException e) {
      failover(connection);
      try {
        connection.getSearchService().setLiveIndexingSupported(pEnvironmentName, pIsLiveIndexingSupported);
      }
      catch (RemoteException ex) {
        logError (ex, "Post-failover Remote Exception in setLiveIndexingSupported() method for " +
                  pEnvironmentName + " environment: ");
        throw new SearchClientException(ex);
      }
    }
    finally {
      checkInSearchService(connection);
    }
  }

  //--------------------
  /**
   *
   * @param pEnvironmentName search environment name
   * @return true if live searching is supported, and false otherwise
   **/
  public boolean isLiveSearchingSupported(String pEnvironmentName) throws SearchClientException {
    SearchConnectionResource connection = null;
    try {
      connection = checkOutSearchService();
      return connection.getSearchService().isLiveSearchingSupported(pEnvironmentName);
    }
    catch (RemoteException e) {
      failover(connection);
      try {
        return connection.getSearchService().isLiveSearchingSupported(pEnvironmentName);
      }
      catch (RemoteException ex) {
        logError (ex, "Post-failover Remote Exception in isLiveSearchingSupported() method for " +
                  pEnvironmentName + " environment: ");
        throw new SearchClientException(ex);
      }
    }
    finally {
      checkInSearchService(connection);
    }
  }

  //--------------------
  /**
   *
   * @param pEnvironmentName search environment name
   * @param pIsLiveSearchingSupported whether live searching is supported
   **/
  public void setLiveSearchingSupported(String pEnvironmentName, boolean pIsLiveSearchingSupported) throws SearchClientException {
    SearchConnectionResource connection = null;
    try {
      connection = checkOutSearchService();
      connection.getSearchService().setLiveSearchingSupported(pEnvironmentName, pIsLiveSearchingSupported);
    }
    catch (RemoteException e) {
      failover(connection);
      try {
        connection.getSearchService().setLiveSearchingSupported(pEnvironmentName, pIsLiveSearchingSupported);
      }
      catch (RemoteException ex) {
        logError (ex, "Post-failover Remote Exception in setLiveSearchingSupported() method for " +
                  pEnvironmentName + " environment: ");
        throw new SearchClientException(ex);
      }
    }
    finally {
      checkInSearchService(connection);
    }
  }

  //--------------------------------------
  public String getPrimaryConnection() {
    return mPrimaryConnection;
  }

  //--------------------------------------
  public void setPrimaryConnection(String pPrimaryConnection) {
    mPrimaryConnection = pPrimaryConnection;
  }

  //--------------------------------------
  public String[] getFailoverConnections() {
    return mFailoverConnections;
  }

  //--------------------------------------
  public void setFailoverConnections(String[] pFailoverConnections) {
    mFailoverConnections = pFailoverConnections;
  }

  //--------------------------------------
  /**
   * @see atg.search.client.ServerConnection#getAppServerType()
   */
  public String getAppServerType() {
    // Identifies this connection as using RMI transport.
    return "rmi";
  }

  //--------------------------------------
  public String getFailedPrimaryConnection() {
    return mFailedPrimaryConnection;
  }

  //--------------------
  public void setFailedPrimaryConnection(String pFailedPrimaryConnection) {
    mFailedPrimaryConnection = pFailedPrimaryConnection;
  }

  //--------------------
  /**
   * Returns the maximum failure count for a connection before the search bean
   * will fail over to a new connection.
   **/
  public int getMaximumFailureCount() {
    return mMaximumFailureCount;
  }

  //--------------------
  /**
   * Sets the maximum failure count for a connection before the search bean
   * will fail over to a new connection.
   **/
  public void setMaximumFailureCount(int pMaximumFailureCount) {
    // Values of zero or less make every failover abandon the current primary on its first failure.
    mMaximumFailureCount = pMaximumFailureCount;
  }
}
