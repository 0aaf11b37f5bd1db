package example;

import atg.nucleus.Nucleus;
import atg.nucleus.ServiceException;
import atg.repository.RepositoryItem;
import atg.repository.search.testing.SearchAssetTools;
import atg.search.client.SearchClientService;
import atg.search.client.ServerConnectionFactory;
import atg.search.client.ServerConnectionPool;
import atg.search.formhandlers.BaseSearchFormHandler;
import atg.search.formhandlers.BrowseFormHandler;
import atg.search.formhandlers.CategorizeFormHandler;
import atg.search.formhandlers.CollectionFilterFetchingProxy;
import atg.search.formhandlers.MultipleSubmitHelper;
import atg.search.formhandlers.QueryFormHandler;
import atg.search.formhandlers.SearchContext;
import atg.search.formhandlers.SimilarDocsFormHandler;
import atg.search.formhandlers.StructuredQueryFormHandler;
import atg.search.formhandlers.TreeQueryFormHandler;
import atg.search.formhandlers.TypeAheadDroplet;
import atg.search.formhandlers.TypeAheadFormHandler;
import atg.search.formhandlers.ViewDocumentFormHandler;
import atg.search.routing.RoutingServer;
import atg.search.routing.SearchPropertyEditors;
import atg.search.routing.command.search.BrowseRequest;
import atg.search.routing.command.search.CategorizeRequest;
import atg.search.routing.command.search.QueryRequest;
import atg.search.routing.command.search.Result;
import atg.search.routing.command.search.SearchRequest;
import atg.search.routing.command.search.SimilarDocsRequest;
import atg.search.routing.command.search.StructuredQueryRequest;
import atg.search.routing.command.search.TreeQueryRequest;
import atg.search.routing.command.search.TypeAheadRequest;
import atg.search.routing.command.search.ViewDocumentRequest;
import atg.service.collections.filter.CachedCollectionFilter;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.ServletUtil;
import atg.versionmanager.VersionManager;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Does the host's part for the search client: creates and configures the
 * components as the application server's configuration would, registers them
 * under their paths, and serves a page's request to them. Its main submits a
 * query form with the question given on the command line and prints the
 * results and where the form handler redirected.
 */
public class SearchHost {

  public static final String SEARCH_CLIENT = "/atg/search/routing/SearchClient";
  public static final String CONNECTION_POOL = "/atg/search/routing/ServerConnectionPool";
  public static final String CONNECTION_FACTORY = "/atg/search/routing/ServerConnectionFactory";
  public static final String PROPERTY_EDITORS = "/atg/search/routing/SearchPropertyEditors";
  public static final String SEARCH_CONTEXT = "/atg/search/formhandlers/SearchContext";
  public static final String QUERY_FORM_HANDLER = "/atg/search/formhandlers/QueryFormHandler";
  public static final String FILTERED_QUERY_FORM_HANDLER = "/atg/search/formhandlers/FilteredQueryFormHandler";
  public static final String COLLECTION_FILTER = "/atg/search/formhandlers/MaterialFilter";
  public static final String FETCHING_PROXY = "/atg/search/formhandlers/CollectionFilterFetchingProxy";
  public static final String BROWSE_FORM_HANDLER = "/atg/search/formhandlers/BrowseFormHandler";
  public static final String CATEGORIZE_FORM_HANDLER = "/atg/search/formhandlers/CategorizeFormHandler";
  public static final String SIMILAR_DOCS_FORM_HANDLER = "/atg/search/formhandlers/SimilarDocsFormHandler";
  public static final String STRUCTURED_QUERY_FORM_HANDLER = "/atg/search/formhandlers/StructuredQueryFormHandler";
  public static final String TREE_QUERY_FORM_HANDLER = "/atg/search/formhandlers/TreeQueryFormHandler";
  public static final String TYPE_AHEAD_FORM_HANDLER = "/atg/search/formhandlers/TypeAheadFormHandler";
  public static final String VIEW_DOCUMENT_FORM_HANDLER = "/atg/search/formhandlers/ViewDocumentFormHandler";
  public static final String MULTIPLE_SUBMIT_HELPER = "/atg/search/formhandlers/MultipleSubmitHelper";
  public static final String TYPE_AHEAD_DROPLET = "/atg/search/formhandlers/TypeAheadDroplet";
  public static final String VERSION_MANAGER = "/atg/epub/version/VersionManagerService";
  public static final String SEARCH_ASSET_TOOLS = "/atg/repository/search/testing/SearchAssetTools";

  /** The environment that the form handlers search. */
  public static final String ENVIRONMENT = "products";

  /** The page a form handler goes to after a search. */
  public static final String SUCCESS_URL = "/search/results.jsp";

  /** The page a form handler goes to after an error. */
  public static final String ERROR_URL = "/search/error.jsp";

  /**
   * A filter of search results, as a host configures one: it keeps the results
   * whose document has a property value.
   */
  public static class PropertyValueFilter extends CachedCollectionFilter {

    private String mPropertyName;

    private String mPropertyValue;

    public void setPropertyName(String pPropertyName) {
      mPropertyName = pPropertyName;
    }

    public void setPropertyValue(String pPropertyValue) {
      mPropertyValue = pPropertyValue;
    }

    /**
     * Keeps the results whose document has the property value.
     */
    @Override
    protected Collection generateFilteredCollection(Collection pItems, RepositoryItem pProfile) {
      List<Object> kept = new ArrayList<Object>();
      for (Object item : pItems) {
        if (mPropertyValue.equals(((Result) item).getDocument().getProperties().get(mPropertyName))) {
          kept.add(item);
        }
      }
      return kept;
    }
  }

  /**
   * Configures a form handler with its request, the search context and its pages.
   */
  private static <T extends BaseSearchFormHandler> T formHandler(T pHandler, SearchRequest pRequest,
                                                                 SearchContext pContext) {
    pRequest.setSearchEnvironmentName(ENVIRONMENT);
    pHandler.setSearchRequest(pRequest);
    pHandler.setSearchContext(pContext);
    pHandler.setSuccessURL(SUCCESS_URL);
    pHandler.setErrorURL(ERROR_URL);
    return pHandler;
  }

  /**
   * Creates and configures the components, and registers them in the global
   * registry under their paths, which starts them.
   * @param pPrimaryConnection the RMI URL of the routing server
   * @return the registry
   * @throws ServiceException when a component can't start
   */
  public static Nucleus wire(String pPrimaryConnection) throws ServiceException {
    Nucleus nucleus = Nucleus.getGlobalNucleus();
    nucleus.addComponent(PROPERTY_EDITORS, new SearchPropertyEditors());
    nucleus.addComponent(CONNECTION_POOL, new ServerConnectionPool());
    ServerConnectionFactory factory = new ServerConnectionFactory();
    factory.setConnectionPool(CONNECTION_POOL);
    nucleus.addComponent(CONNECTION_FACTORY, factory);

    SearchClientService client = new SearchClientService();
    client.setPrimaryConnection(pPrimaryConnection);
    client.setMaxAttemptsBeforeFailover(2);
    client.setServerConnectionFactory(factory);
    nucleus.addComponent(SEARCH_CLIENT, client);

    SearchContext context = new SearchContext();
    context.setPrimaryConnection(pPrimaryConnection);
    context.setMaxAttemptsBeforeFailover(2);
    nucleus.addComponent(SEARCH_CONTEXT, context);

    VersionManager versionManager = new VersionManager();
    nucleus.addComponent(VERSION_MANAGER, versionManager);
    SearchAssetTools assetTools = new SearchAssetTools();
    assetTools.setVersionManager(versionManager);
    nucleus.addComponent(SEARCH_ASSET_TOOLS, assetTools);

    QueryRequest query = new QueryRequest();
    query.setPageSize(3);
    query.setSaveRequest(true);
    QueryFormHandler queryHandler = formHandler(new QueryFormHandler(), query, context);
    nucleus.addComponent(QUERY_FORM_HANDLER, queryHandler);

    PropertyValueFilter filter = new PropertyValueFilter();
    filter.setPropertyName("material");
    filter.setPropertyValue("oak");
    nucleus.addComponent(COLLECTION_FILTER, filter);
    CollectionFilterFetchingProxy proxy = new CollectionFilterFetchingProxy();
    proxy.setFilter(filter);
    proxy.setFetchFactor(1);
    nucleus.addComponent(FETCHING_PROXY, proxy);
    QueryRequest filteredQuery = new QueryRequest();
    filteredQuery.setPageSize(2);
    filteredQuery.setPageNum(0);
    QueryFormHandler filteredHandler = formHandler(new QueryFormHandler(), filteredQuery, context);
    filteredHandler.setResultsFetcher(proxy);
    nucleus.addComponent(FILTERED_QUERY_FORM_HANDLER, filteredHandler);

    nucleus.addComponent(BROWSE_FORM_HANDLER, formHandler(new BrowseFormHandler(), new BrowseRequest(), context));
    nucleus.addComponent(CATEGORIZE_FORM_HANDLER,
                         formHandler(new CategorizeFormHandler(), new CategorizeRequest(), context));
    SimilarDocsRequest similar = new SimilarDocsRequest();
    similar.setMode(SimilarDocsRequest.Mode.URL);
    similar.setPageSize(3);
    nucleus.addComponent(SIMILAR_DOCS_FORM_HANDLER, formHandler(new SimilarDocsFormHandler(), similar, context));
    nucleus.addComponent(STRUCTURED_QUERY_FORM_HANDLER,
                         formHandler(new StructuredQueryFormHandler(), new StructuredQueryRequest(), context));
    TreeQueryRequest tree = new TreeQueryRequest();
    tree.setPageSize(10);
    nucleus.addComponent(TREE_QUERY_FORM_HANDLER, formHandler(new TreeQueryFormHandler(), tree, context));
    TypeAheadRequest typeAhead = new TypeAheadRequest();
    typeAhead.setLanguage("english");
    nucleus.addComponent(TYPE_AHEAD_FORM_HANDLER, formHandler(new TypeAheadFormHandler(), typeAhead, context));
    ViewDocumentFormHandler viewHandler =
      formHandler(new ViewDocumentFormHandler(), new ViewDocumentRequest(), context);
    viewHandler.setSearchEnvironmentName(ENVIRONMENT);
    viewHandler.setReturnType(ViewDocumentRequest.Return.DOCUMENT);
    nucleus.addComponent(VIEW_DOCUMENT_FORM_HANDLER, viewHandler);

    MultipleSubmitHelper helper = new MultipleSubmitHelper();
    helper.setQueryFormHandlers(new QueryFormHandler[] { queryHandler, filteredHandler });
    nucleus.addComponent(MULTIPLE_SUBMIT_HELPER, helper);

    TypeAheadDroplet droplet = new TypeAheadDroplet();
    TypeAheadRequest dropletRequest = new TypeAheadRequest();
    droplet.setSearchRequest(dropletRequest);
    nucleus.addComponent(TYPE_AHEAD_DROPLET, droplet);
    return nucleus;
  }

  /**
   * Starts serving a page's request, as the host's request pipeline does: the
   * request with its response, as the current thread's request.
   * @return the request, whose getResponse() is its response
   */
  public static DynamoHttpServletRequest pageRequest() {
    DynamoHttpServletRequest request = new DynamoHttpServletRequest();
    request.setResponse(new DynamoHttpServletResponse());
    ServletUtil.setCurrentRequest(request);
    return request;
  }

  /**
   * Submits the query form of a page: binds its question field to the form
   * handler's searchRequest.question, an empty field as no value, and calls
   * handleSearch.
   * @param pQuestion the question field's text
   * @return the form handler
   */
  public static QueryFormHandler submitQuery(String pQuestion) throws Exception {
    QueryFormHandler handler = (QueryFormHandler) Nucleus.getGlobalNucleus().resolveName(QUERY_FORM_HANDLER);
    ((QueryRequest) handler.getSearchRequest()).setQuestion(pQuestion.length() > 0 ? pQuestion : null);
    DynamoHttpServletRequest request = pageRequest();
    handler.handleSearch(request, request.getResponse());
    return handler;
  }

  /**
   * Submits a query form with the question given as the arguments and prints the
   * results and where the form handler redirected. It uses the routing server
   * that the setting search.connection names, or starts the stand-in one on a
   * free loopback port.
   */
  public static void main(String[] pArgs) throws Exception {
    String connection = System.getProperty("search.connection");
    RoutingServer server = null;
    if (connection == null) {
      int port;
      try (ServerSocket socket = new ServerSocket(0)) {
        port = socket.getLocalPort();
      }
      server = new RoutingServer();
      server.start(port, RoutingServer.DEFAULT_NAME);
      connection = "rmi://localhost:" + port + "/" + RoutingServer.DEFAULT_NAME;
    }
    try {
      wire(connection);
      QueryFormHandler handler = submitQuery(String.join(" ", pArgs));
      if (handler.getFormError()) {
        System.out.println("Form error: " + handler.getFormExceptions().get(0).getMessage());
      }
      else {
        QueryRequest.Response response = (QueryRequest.Response) handler.getSearchResponse();
        System.out.println(response.getGroupCount() + " results; the first page:");
        for (Object result : response.getResults()) {
          System.out.println("  " + ((Result) result).getScore() + "  " + ((Result) result).getDocument().getTitle()
                             + "  " + ((Result) result).getDocument().getUrl());
        }
      }
      System.out.println("Redirected to " + ServletUtil.getCurrentRequest().getResponse().getRedirectedUrl());
    }
    finally {
      if (server != null) {
        server.stop();
      }
    }
  }
}
