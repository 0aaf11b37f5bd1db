package atg.search.client;

import atg.search.events.SearchMessageTools;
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

/**
 * Interface for clients that support connecting to different server types.
 */
public interface SearchClient
{
  /**
   * Fields declared in an interface are implicitly public, static and final, so these constants
   * cannot be reassigned.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/client/SearchClient.java#3 $$Change: 1174377 $";

  // Properties
  public static String APPSERVER_TYPE = "appservertype";
  /**
   * These are property key names, not values. Lookups must use the exact strings held here.
   */
  public static String HOSTNAME = "hostname";
  /**
   * The key is "hostport", not "port". A configuration keyed on "port" is not found through this
   * constant.
   */
  public static String PORT = "hostport";
  /**
   * The key text is "componentPath", which differs from the constant's name.
   */
  public static String RMI_COMPONENT_PATH = "componentPath";

  /**
   * Resets connections.
   */
  void reset();

  /**
   * Returns the Search Environment-level targets.
   * @exception SearchClientException If the targets cannot be retrieved.
   */
  Collection getSearchEnvironmentTargets()
    throws SearchClientException;

  /**
   * @return True if search events are fired by this client
   * @throws SearchClientException If the state cannot be determined
   */
  boolean isFiringSearchEvents()
  throws SearchClientException;

  /**
   * Sets whether or not search events are fired by this client
   * 
   * @param pFiringSearchEvents True if search events should be fired.
   * @throws SearchClientException If the state cannot be set
   */
  void setFiringSearchEvents(boolean pFiringSearchEvents)
  throws SearchClientException;

  /**
   * We sometimes only want to select a subset of reporting data.
   * @return True if a reduced response is used for reporting
   */
  boolean isUseSmallReportingResponse();
  
  /**
   * We sometimes only want to select a subset of reporting data.
   * @param pUseSmallReportingResponse True if a reduced response should be used for reporting
   */
  void setUseSmallReportingResponse(boolean pUseSmallReportingResponse);
  
  /**
   * Creates a session to use for all requests.
   * @return The new session
   * @exception SearchClientException If a session cannot be created.
   */
  SearchSession beginSession()
    throws SearchClientException;

  /**
   * Sends a search command to the search engine.  Blocks until the command
   * returns.
   * @param pRequest The request being sent
   * @param pSearchSession the active search session holding target info
   * @exception SearchClientException If there is an error sending the command.
   */
  SearchResponse search(SearchRequest pRequest,
    SearchSession pSearchSession)
    throws SearchClientException;

  /**
   * Sends a QueryRequest command to the search engine.  Blocks until the
   * command returns.
   * @param pRequest The request being sent
   * @param pSearchSession the active search session holding target info
   * @exception SearchClientException If there is an error sending the command.
   */
  QueryRequest.Response search(QueryRequest pRequest,
    SearchSession pSearchSession)
    throws SearchClientException;

  /**
   * Sends an TreeQueryRequest command to the search engine.  Blocks until the
   * command returns.
   * @param pRequest The request being sent
   * @param pSearchSession the active search session holding target info
   * @exception SearchClientException If there is an error sending the command.
   */
  TreeQueryRequest.Response search(TreeQueryRequest pRequest,
    SearchSession pSearchSession)
    throws SearchClientException;

  /**
   * Sends a TypeAheadRequest command to the search engine.  Blocks until the
   * command returns.
   * @param pRequest The request being sent
   * @param pSearchSession the active search session holding target info
   * @exception SearchClientException If there is an error sending the command.
   */
  TypeAheadRequest.Response search(TypeAheadRequest pRequest,
    SearchSession pSearchSession)
    throws SearchClientException;

  /**
   * Sends a BrowseRequest command to the search engine.  Blocks until the
   * command returns.
   * @param pRequest The request being sent
   * @param pSearchSession the active search session holding target info
   * @exception SearchClientException If there is an error sending the command.
   */
  BrowseRequest.Response search(BrowseRequest pRequest,
    SearchSession pSearchSession)
    throws SearchClientException;

  /**
   * Sends an CategorizeRequest command to the search engine.  Blocks until the
   * command returns.
   * @param pRequest The request being sent
   * @param pSearchSession the active search session holding target info
   * @exception SearchClientException If there is an error sending the command.
   */
  CategorizeRequest.Response search(CategorizeRequest pRequest,
    SearchSession pSearchSession)
    throws SearchClientException;

  /**
   * Sends an StructuredQueryRequest command to the search engine.  Blocks until the
   * command returns.
   * @param pRequest the request being sent
   * @param pSearchSession the active search session holding target info
   * @exception SearchClientException If there is an error sending the command.
   */
  StructuredQueryRequest.Response search(StructuredQueryRequest pRequest,
    SearchSession pSearchSession)
    throws SearchClientException;

  /**
   * Returns the document referenced by the specified (potential) hit.
   * @param pRequest The request being sent
   * @param pSearchSession the active search session holding target info
   * @exception SearchClientException If there is an error sending the command.
   */
  ViewDocumentRequest.Response search(ViewDocumentRequest pRequest,
    SearchSession pSearchSession)
    throws SearchClientException;

  /**
   * Retrieves a list of documents similar to the specified document.
   * @param pRequest The request being sent
   * @param pSearchSession the active search session holding target info
   * @exception SearchClientException If there is an error sending the command.
   */
  SimilarDocsRequest.Response search(SimilarDocsRequest pRequest,
    SearchSession pSearchSession)
    throws SearchClientException;

  /**
   * Gets the Search message service held by this search client. 
   * @return The Search message service
   * @throws SearchClientException If the service cannot be retrieved
   */
  public SearchMessageTools getSearchMessageService()
  throws SearchClientException;

  /**
   * Sets the Search message service held by this search client.
   * @param pSearchMessageService The Search message service
   * @throws SearchClientException If the service cannot be set
   */
  public void setSearchMessageService(SearchMessageTools pSearchMessageService)
  throws SearchClientException;

  /**
   * Queries the server to determine if live indexing is supported.
   * 
   * @param pEnvironmentName The name of the Search Environment.
   * @return True if the search environment supports live indexing
   * @throws SearchClientException Throws a SearchClientException if
   *   the client could not determine if live indexing is supported
   */
  boolean isLiveIndexingSupported(String pEnvironmentName) 
  throws SearchClientException;

  /**
   * Sets if live indexing is supported.
   * 
   * @param pEnvironmentName The name of the Search Environment to which
   *   the change should be applied.
   * @param pIsLiveIndexingSupported True if live indexing is supported.
   * @throws SearchClientException Throws a SearchClientException if
   *   there was an error setting if live indexing is supported.
   */
  void setLiveIndexingSupported(String pEnvironmentName,
    boolean pIsLiveIndexingSupported) throws SearchClientException;

  /**
   * Queries the server to determine if live searching is supported.
   * 
   * @param pEnvironmentName The name of the Search Environment.
   * @return True if the search environment supports live searching.
   * @throws SearchClientException Throws a SearchClientException if
   *   the client could not determine if live searching is supported.
   */
  boolean isLiveSearchingSupported(String pEnvironmentName)
  throws SearchClientException;

  /**
   * Sets if live searching is supported.
   * 
   * @param pEnvironmentName The name of the Search Environment to which
   *   the change should be applied.
   * @param pIsLiveSearchingSupported True if live searching is supported.
   * @throws SearchClientException Throws a SearchClientException if
   *   there was an error setting if live searching is supported.
   */
  void setLiveSearchingSupported(String pEnvironmentName,
    boolean pIsLiveSearchingSupported) throws SearchClientException;

}
