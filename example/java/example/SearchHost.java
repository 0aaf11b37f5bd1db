/*
 * Builds a whole search client inside one process and runs one query through it. wire creates each
 * component, configures it through setters, and registers it in the global registry under a path
 * constant. Components refer to one another either directly or by path, so each path must match
 * the path the component is registered under. The message source passes events through four sinks
 * to log-entry generators, the query cache logger and the click-through history handler. All form
 * handlers share one SearchContext. submitQuery resolves the query form handler by path, so wire
 * must run first. main then prints the results and the redirect.
 */
package example;

import atg.multisite.SiteManager;
import atg.nucleus.Nucleus;
import atg.nucleus.ServiceException;
import atg.nucleus.ServiceMap;
import atg.reporting.datacollection.search.QueryLogEntryGenerator;
import atg.reporting.datacollection.search.SearchMessageSink;
import atg.reporting.datacollection.search.TestQueryLogEntryGenerator;
import atg.reporting.datacollection.search.UseSearchEnvironmentLogEntryGenerator;
import atg.reporting.datacollection.search.ViewContentLogEntryGenerator;
import atg.repository.MemoryRepository;
import atg.repository.RepositoryItem;
import atg.repository.search.testing.SearchAssetTools;
import atg.search.cache.SearchDocumentCache;
import atg.search.cache.SearchQueryCache;
import atg.search.cache.SearchQueryCacheLogger;
import atg.search.cache.droplet.GetClickThroughId;
import atg.search.client.SearchClientException;
import atg.search.client.SearchClientService;
import atg.search.client.ServerConnectionFactory;
import atg.search.client.ServerConnectionPool;
import atg.search.events.MessageFilter;
import atg.search.events.SearchEnvironmentHolder;
import atg.search.events.SearchMessageSource;
import atg.search.events.SearchMessageTools;
import atg.search.events.TestSearchMessageToolsImpl;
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
import atg.search.history.SearchClickThroughHistory;
import atg.search.multisite.SiteIndexInfoService;
import atg.search.multisite.droplets.FindSiteAssociationsDroplet;
import atg.search.record.alias.AttributeAliasManager;
import atg.search.record.alias.LocalizedAttributeAliasResolver;
import atg.search.history.SearchClickThroughHistoryHandler;
import atg.search.routing.RoutingServer;
import atg.search.routing.SearchPropertyEditors;
import atg.search.routing.command.search.BrowseRequest;
import atg.search.routing.command.search.CategorizeRequest;
import atg.search.routing.command.search.QueryRequest;
import atg.search.routing.command.search.ReportDataControl;
import atg.search.routing.command.search.Result;
import atg.search.routing.command.search.SearchRequest;
import atg.search.routing.command.search.SimilarDocsRequest;
import atg.search.routing.command.search.StructuredQueryRequest;
import atg.search.routing.command.search.TreeQueryRequest;
import atg.search.routing.command.search.TypeAheadRequest;
import atg.search.routing.command.search.ViewDocumentRequest;
import atg.search.servlet.SearchClickThroughServlet;
import atg.service.collections.filter.CachedCollectionFilter;
import atg.service.datacollection.DataListener;
import atg.service.datacollection.TabFileLogger;
import atg.service.util.CurrentDate;
import atg.servlet.BrowserType;
import atg.servlet.BrowserTyper;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.ServletUtil;
import atg.versionmanager.VersionManager;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Does the host's part for the search client: creates and configures the
 * components as the application server's configuration would, registers them
 * under their paths, and serves a page's request to them. Its main submits a
 * query form with the question given on the command line and prints the
 * results and where the form handler redirected.
 */
public class SearchHost {

  /**
   * Registry paths. wire registers components under these paths, and submitQuery and the
   * path-valued setters look them up again, so changing one constant moves both the registration
   * and every lookup.
   */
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

  public static final String CURRENT_DATE = "/atg/dynamo/service/CurrentDate";
  public static final String BROWSER_TYPER = "/atg/dynamo/servlet/pipeline/BrowserTyper";
  public static final String MESSAGE_FILTER = "/atg/search/events/MessageFilter";
  public static final String ENVIRONMENT_HOLDER = "/atg/search/events/SearchEnvironmentHolder";
  public static final String MESSAGE_SOURCE = "/atg/search/events/SearchMessageSource";
  public static final String MESSAGE_TOOLS = "/atg/search/events/SearchMessageTools";
  public static final String TEST_MESSAGE_TOOLS = "/atg/search/events/TestSearchMessageTools";
  /**
   * Ends with a slash so names can be appended. For example, QUERY_LOGGER becomes
   * "/atg/reporting/datacollection/search/QueryFileLogger", and sink registers the Query sink as
   * REPORTING + "QueryMessageSink".
   */
  public static final String REPORTING = "/atg/reporting/datacollection/search/";
  public static final String QUERY_LOGGER = REPORTING + "QueryFileLogger";
  public static final String VIEW_CONTENT_LOGGER = REPORTING + "ViewContentFileLogger";
  public static final String USE_ENVIRONMENT_LOGGER = REPORTING + "UseSearchEnvironmentFileLogger";
  public static final String TEST_QUERY_GENERATOR = REPORTING + "TestQueryLogEntryGenerator";
  public static final String QUERY_CACHE = "/atg/search/cache/SearchQueryCache";
  public static final String DOCUMENT_CACHE = "/atg/search/cache/SearchDocumentCache";
  public static final String QUERY_CACHE_LOGGER = "/atg/search/cache/SearchQueryCacheLogger";
  public static final String CLICK_THROUGH_HISTORY = "/atg/search/history/SearchClickThroughHistory";
  public static final String CLICK_THROUGH_HISTORY_HANDLER = "/atg/search/history/SearchClickThroughHistoryHandler";
  public static final String GET_CLICK_THROUGH_ID = "/atg/search/cache/droplet/GetClickThroughId";
  public static final String CLICK_THROUGH_SERVLET = "/atg/search/servlet/SearchClickThroughServlet";

  public static final String SITE_REPOSITORY = "/atg/multisite/SiteRepository";
  public static final String SITE_MANAGER = "/atg/multisite/SiteManager";
  public static final String SITE_INDEX_INFO_SERVICE = "/atg/search/multisite/SiteIndexInfoService";
  public static final String FIND_SITE_ASSOCIATIONS = "/atg/search/multisite/droplets/FindSiteAssociationsDroplet";
  public static final String ALIAS_MANAGER = "/atg/search/record/alias/AttributeAliasManager";

  /** The setting that names the folder of the reporting logs. */
  public static final String LOG_FOLDER_PROPERTY = "search.logFolder";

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

    /**
     * Both values are set through the setters below. mPropertyValue must be non-null before
     * filtering, because generateFilteredCollection calls equals on it.
     */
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
      // Each item is cast to Result, so an item of another type throws ClassCastException. With
      // name "material" and value "oak", a document whose property is "oak" is kept. "Oak" is
      // dropped because equals is case-sensitive, and a document without the property gives null,
      // which is also dropped.
      for (Object item : pItems) {
        if (mPropertyValue.equals(((Result) item).getDocument().getProperties().get(mPropertyName))) {
          kept.add(item);
        }
      }
      // A new list in the input's iteration order; pItems itself is not changed.
      return kept;
    }
  }

  /**
   * Configures a form handler with its request, the search context and its pages.
   */
  private static <T extends BaseSearchFormHandler> T formHandler(T pHandler, SearchRequest pRequest,
                                                                 SearchContext pContext) {
    // Changes the request that is passed in, so the environment name and event firing are set
    // before the handler sees it. The same handler is returned as T so callers such as the
    // view-document setup can keep configuring it.
    pRequest.setSearchEnvironmentName(ENVIRONMENT);
    pRequest.setFiringSearchEvents(true);
    pHandler.setSearchRequest(pRequest);
    pHandler.setSearchContext(pContext);
    pHandler.setSuccessURL(SUCCESS_URL);
    pHandler.setErrorURL(ERROR_URL);
    return pHandler;
  }

  /**
   * Configures a message sink of a JMS type with its data listeners, connects it
   * to a port of the message source, and registers it.
   */
  private static void sink(Nucleus pNucleus, SearchMessageSource pSource, String pPort, String pJMSType,
                           DataListener... pListeners) throws ServiceException {
    // Listeners receive the messages that reach this sink. The sink attaches to the source's port
    // named pPort, so pPort must equal one of the port names set on the source in wire.
    SearchMessageSink sink = new SearchMessageSink();
    sink.setEnabled(true);
    sink.setSearchJMSType(pJMSType);
    sink.setDataListeners(pListeners);
    pSource.connect(pPort, sink);
    pNucleus.addComponent(REPORTING + pPort + "MessageSink", sink);
  }

  /**
   * Configures a logger of reporting log entries and registers it.
   */
  private static TabFileLogger logger(Nucleus pNucleus, String pPath, String pFile, String... pFields)
    throws ServiceException {
    TabFileLogger logger = new TabFileLogger();
    // The folder comes from the search.logFolder setting or defaults to "target/search-logs". For
    // example, "query.log" with no setting becomes "target/search-logs/query.log". pFields gives
    // the columns in order.
    logger.setLogFileName(System.getProperty(LOG_FOLDER_PROPERTY, "target/search-logs") + "/" + pFile);
    logger.setFields(pFields);
    pNucleus.addComponent(pPath, logger);
    return logger;
  }

  /**
   * Adds an item with its properties, given as names and values, to a repository.
   */
  private static RepositoryItem item(MemoryRepository pRepository, String pDescriptor, String pId,
                                     Object... pProperties) {
    Map<String, Object> properties = new HashMap<String, Object>();
    // Reads pProperties as name/value pairs. An odd count throws ArrayIndexOutOfBoundsException on
    // the last name, a non-String name throws ClassCastException, and a repeated name keeps its
    // later value. ("name", "Home", ENABLED, true) gives two entries.
    for (int i = 0; i < pProperties.length; i += 2) {
      properties.put((String) pProperties[i], pProperties[i + 1]);
    }
    return pRepository.addItem(pDescriptor, pId, properties);
  }

  /**
   * Creates and configures the components, and registers them in the global
   * registry under their paths, which starts them.
   * @param pPrimaryConnection the RMI URL of the routing server
   * @return the registry
   * @throws ServiceException when a component can't start
   * @throws SearchClientException when the search client can't be configured
   */
  public static Nucleus wire(String pPrimaryConnection) throws ServiceException, SearchClientException {
    // The process-wide registry, which is why submitQuery and main can find these components again
    // through getGlobalNucleus.
    Nucleus nucleus = Nucleus.getGlobalNucleus();
    nucleus.addComponent(PROPERTY_EDITORS, new SearchPropertyEditors());
    nucleus.addComponent(CONNECTION_POOL, new ServerConnectionPool());
    // The factory gets the pool by path rather than as an object, so the pool is registered under
    // CONNECTION_POOL just before.
    ServerConnectionFactory factory = new ServerConnectionFactory();
    factory.setConnectionPool(CONNECTION_POOL);
    nucleus.addComponent(CONNECTION_FACTORY, factory);

    nucleus.addComponent(CURRENT_DATE, new CurrentDate());
    // One robot type is given both to the browser typer and to the tools' spider-like types. The
    // (?i) prefix makes each pattern case-insensitive.
    BrowserType robot = new BrowserType();
    robot.setName("robot");
    robot.setPatterns(new String[] { "(?i)bot", "(?i)crawler", "(?i)spider" });
    BrowserTyper browserTyper = new BrowserTyper();
    browserTyper.setBrowserTypes(new BrowserType[] { robot });
    nucleus.addComponent(BROWSER_TYPER, browserTyper);
    MessageFilter messageFilter = new MessageFilter();
    // Filtering is switched on, with one IP pattern and one login. The tools receive this filter
    // below.
    messageFilter.setApplyFilter(true);
    messageFilter.setIPAddressList(new String[] { "10.1.*.*" });
    messageFilter.setLoginList(new String[] { "tester" });
    nucleus.addComponent(MESSAGE_FILTER, messageFilter);
    // Registered as a class rather than an instance; the tools find it through its path,
    // ENVIRONMENT_HOLDER.
    nucleus.addSessionComponent(ENVIRONMENT_HOLDER, SearchEnvironmentHolder.class);

    // Each of the four ports gets a name and a JMS type. sink repeats the same name/type pairs
    // later, and a sink only attaches when its port name matches one set here.
    SearchMessageSource source = new SearchMessageSource();
    source.setQueryPortName("Query");
    source.setQueryMessageJMSType("atg.search.events.Query");
    source.setViewContentPortName("ViewContent");
    source.setViewContentMessageJMSType("atg.search.events.ViewContent");
    source.setUseSearchEnvironmentPortName("UseSearchEnvironment");
    source.setUseSearchEnvironmentMessageJMSType("atg.search.events.UseSearchEnvironment");
    source.setSearchClickThroughPortName("SearchClickThrough");
    source.setSearchClickThroughMessageJMSType("atg.search.events.SearchClickThrough");
    nucleus.addComponent(MESSAGE_SOURCE, source);
    // The one tools instance shared by the test tools, the search client and the search context,
    // so they all send events through the same filter, typer and source.
    SearchMessageTools tools = new SearchMessageTools();
    tools.setEnabled(true);
    tools.setMessageFilter(messageFilter);
    tools.setBrowserTyper(browserTyper);
    tools.setSpiderlikeTypes(new BrowserType[] { robot });
    tools.setSearchMessageSource(source);
    tools.setLoginPropertyName("login");
    tools.setSearchEnvironmentHolderCompPath(ENVIRONMENT_HOLDER);
    nucleus.addComponent(MESSAGE_TOOLS, tools);
    TestSearchMessageToolsImpl testTools = new TestSearchMessageToolsImpl();
    testTools.setSearchMessageService(tools);
    nucleus.addComponent(TEST_MESSAGE_TOOLS, testTools);

    // One logger array is shared by the normal and test query generators, so both write to
    // query.log with these columns.
    DataListener[] queryLoggers = {
      logger(nucleus, QUERY_LOGGER, "query.log", "timestamp", "sessionId", "environmentId", "queryType", "queryId",
             "question.question", "resultsCount", "languageCode") };
    QueryLogEntryGenerator queryGenerator = new QueryLogEntryGenerator();
    queryGenerator.setDataListeners(queryLoggers);
    nucleus.addComponent(REPORTING + "QueryLogEntryGenerator", queryGenerator);
    TestQueryLogEntryGenerator testGenerator = new TestQueryLogEntryGenerator();
    testGenerator.setDataListeners(queryLoggers);
    nucleus.addComponent(TEST_QUERY_GENERATOR, testGenerator);
    ViewContentLogEntryGenerator viewGenerator = new ViewContentLogEntryGenerator();
    viewGenerator.setDataListeners(new DataListener[] {
      logger(nucleus, VIEW_CONTENT_LOGGER, "view-content.log", "timestamp", "sessionId", "environmentId", "queryId",
             "title", "URL", "languageCode") });
    nucleus.addComponent(REPORTING + "ViewContentLogEntryGenerator", viewGenerator);
    UseSearchEnvironmentLogEntryGenerator environmentGenerator = new UseSearchEnvironmentLogEntryGenerator();
    environmentGenerator.setDataListeners(new DataListener[] {
      logger(nucleus, USE_ENVIRONMENT_LOGGER, "use-search-environment.log", "timestamp", "sessionId",
             "environmentId") });
    nucleus.addComponent(REPORTING + "UseSearchEnvironmentLogEntryGenerator", environmentGenerator);

    // The query cache holds the document cache directly. The cache logger, GetClickThroughId and
    // the click-through servlet instead refer to the query cache by its path.
    SearchDocumentCache documentCache = new SearchDocumentCache();
    nucleus.addComponent(DOCUMENT_CACHE, documentCache);
    SearchQueryCache queryCache = new SearchQueryCache();
    queryCache.setDocumentCache(documentCache);
    nucleus.addComponent(QUERY_CACHE, queryCache);
    SearchQueryCacheLogger cacheLogger = new SearchQueryCacheLogger();
    cacheLogger.setEnabled(true);
    cacheLogger.setSearchQueryCacheComponentName(QUERY_CACHE);
    nucleus.addComponent(QUERY_CACHE_LOGGER, cacheLogger);
    nucleus.addComponent(CLICK_THROUGH_HISTORY, new SearchClickThroughHistory());
    SearchClickThroughHistoryHandler historyHandler = new SearchClickThroughHistoryHandler();
    historyHandler.setEnabled(true);
    historyHandler.setComponentPath(CLICK_THROUGH_HISTORY);
    // Only "product" is listed as a tracked item type.
    historyHandler.setItemTypes(Arrays.asList("product"));
    nucleus.addComponent(CLICK_THROUGH_HISTORY_HANDLER, historyHandler);

    // The sinks are created after their listeners exist, because the listeners are passed in here.
    // The Query sink has two listeners, so each query message reaches both the query log generator
    // and the cache logger.
    sink(nucleus, source, "Query", "atg.search.events.Query", queryGenerator, cacheLogger);
    sink(nucleus, source, "ViewContent", "atg.search.events.ViewContent", viewGenerator);
    sink(nucleus, source, "UseSearchEnvironment", "atg.search.events.UseSearchEnvironment", environmentGenerator);
    sink(nucleus, source, "SearchClickThrough", "atg.search.events.SearchClickThrough", historyHandler);

    GetClickThroughId clickThroughId = new GetClickThroughId();
    clickThroughId.setSearchQueryCachePath(QUERY_CACHE);
    nucleus.addComponent(GET_CLICK_THROUGH_ID, clickThroughId);
    SearchClickThroughServlet clickThroughServlet = new SearchClickThroughServlet();
    clickThroughServlet.setEnabled(true);
    clickThroughServlet.setSearchQueryCachePath(QUERY_CACHE);
    clickThroughServlet.setHistoryComponentPath(CLICK_THROUGH_HISTORY);
    clickThroughServlet.setSearchMessageSource(source);
    // Names "searchClickId" as the query argument the servlet reads for a click id.
    clickThroughServlet.setSearchClickIdQueryArgs(new String[] { "searchClickId" });
    nucleus.addComponent(CLICK_THROUGH_SERVLET, clickThroughServlet);

    SearchClientService client = new SearchClientService();
    client.setSearchMessageService(tools);
    client.setFiringSearchEvents(true);
    client.setPrimaryConnection(pPrimaryConnection);
    client.setMaxAttemptsBeforeFailover(2);
    client.setServerConnectionFactory(factory);
    nucleus.addComponent(SEARCH_CLIENT, client);

    // Uses the same connection settings as the client and is passed to every form handler through
    // formHandler, so all of them search through this one context.
    SearchContext context = new SearchContext();
    context.setPrimaryConnection(pPrimaryConnection);
    context.setSearchMessageService(tools);
    context.setFiringSearchEvents(true);
    context.setMaxAttemptsBeforeFailover(2);
    nucleus.addComponent(SEARCH_CONTEXT, context);

    // The asset tools hold the version manager directly, and both are registered.
    VersionManager versionManager = new VersionManager();
    nucleus.addComponent(VERSION_MANAGER, versionManager);
    SearchAssetTools assetTools = new SearchAssetTools();
    assetTools.setVersionManager(versionManager);
    nucleus.addComponent(SEARCH_ASSET_TOOLS, assetTools);

    // Three site configurations, with Archive marked disabled. Four searchContent items link
    // content ids to sites; "garden-content" appears under both homeSite and outletSite (sc2 and
    // sc3), so one content maps to two sites.
    MemoryRepository sites = new MemoryRepository("SiteRepository");
    RepositoryItem home = item(sites, "siteConfiguration", "homeSite", "name", "Home", SiteManager.ENABLED, true);
    RepositoryItem outlet = item(sites, "siteConfiguration", "outletSite", "name", "Outlet", SiteManager.ENABLED, true);
    RepositoryItem archive = item(sites, "siteConfiguration", "archiveSite", "name", "Archive", SiteManager.ENABLED, false);
    item(sites, "searchContent", "sc1", "contentId", "furniture-content", "contentLabel", "furniture",
         "siteConfiguration", home);
    item(sites, "searchContent", "sc2", "contentId", "garden-content", "contentLabel", "garden",
         "siteConfiguration", home);
    item(sites, "searchContent", "sc3", "contentId", "garden-content", "contentLabel", "garden",
         "siteConfiguration", outlet);
    item(sites, "searchContent", "sc4", "contentId", "archive-content", "contentLabel", "archive",
         "siteConfiguration", archive);
    // Registered only after its items are added, and then handed to the site manager, which the
    // index info service and the droplet use in turn.
    nucleus.addComponent(SITE_REPOSITORY, sites);
    SiteManager siteManager = new SiteManager();
    siteManager.setSiteRepository(sites);
    nucleus.addComponent(SITE_MANAGER, siteManager);
    SiteIndexInfoService siteIndexInfo = new SiteIndexInfoService();
    siteIndexInfo.setSiteManager(siteManager);
    nucleus.addComponent(SITE_INDEX_INFO_SERVICE, siteIndexInfo);
    FindSiteAssociationsDroplet findSites = new FindSiteAssociationsDroplet();
    findSites.setSiteIndexInfoService(siteIndexInfo);
    nucleus.addComponent(FIND_SITE_ASSOCIATIONS, findSites);

    // Only "title" gets a resolver; it is a localized resolver with "_" as its separator.
    LocalizedAttributeAliasResolver localized = new LocalizedAttributeAliasResolver();
    localized.setSeparator("_");
    ServiceMap resolvers = new ServiceMap();
    resolvers.put("title", localized);
    AttributeAliasManager aliasManager = new AttributeAliasManager();
    aliasManager.setAttributeNameToAliasResolverMap(resolvers);
    nucleus.addComponent(ALIAS_MANAGER, aliasManager);

    // The main query request, with page size 3, saveRequest on and a report data control.
    // submitQuery uses this handler.
    QueryRequest query = new QueryRequest();
    query.setPageSize(3);
    query.setSaveRequest(true);
    query.setReportDataControl(new ReportDataControl());
    QueryFormHandler queryHandler = formHandler(new QueryFormHandler(), query, context);
    nucleus.addComponent(QUERY_FORM_HANDLER, queryHandler);

    // Keeps results whose "material" is exactly "oak". The proxy wraps this filter with fetch
    // factor 1 and becomes the results fetcher of the filtered handler only.
    PropertyValueFilter filter = new PropertyValueFilter();
    filter.setPropertyName("material");
    filter.setPropertyValue("oak");
    nucleus.addComponent(COLLECTION_FILTER, filter);
    CollectionFilterFetchingProxy proxy = new CollectionFilterFetchingProxy();
    proxy.setFilter(filter);
    proxy.setFetchFactor(1);
    nucleus.addComponent(FETCHING_PROXY, proxy);
    // A separate request object, so the filtered handler's page size 2 and page 0 do not affect
    // the main handler's request.
    QueryRequest filteredQuery = new QueryRequest();
    filteredQuery.setPageSize(2);
    filteredQuery.setPageNum(0);
    QueryFormHandler filteredHandler = formHandler(new QueryFormHandler(), filteredQuery, context);
    filteredHandler.setResultsFetcher(proxy);
    nucleus.addComponent(FILTERED_QUERY_FORM_HANDLER, filteredHandler);

    // Browse and categorize use default requests, set only by formHandler.
    nucleus.addComponent(BROWSE_FORM_HANDLER, formHandler(new BrowseFormHandler(), new BrowseRequest(), context));
    nucleus.addComponent(CATEGORIZE_FORM_HANDLER,
                         formHandler(new CategorizeFormHandler(), new CategorizeRequest(), context));
    // URL mode, page size 3.
    SimilarDocsRequest similar = new SimilarDocsRequest();
    similar.setMode(SimilarDocsRequest.Mode.URL);
    similar.setPageSize(3);
    nucleus.addComponent(SIMILAR_DOCS_FORM_HANDLER, formHandler(new SimilarDocsFormHandler(), similar, context));
    nucleus.addComponent(STRUCTURED_QUERY_FORM_HANDLER,
                         formHandler(new StructuredQueryFormHandler(), new StructuredQueryRequest(), context));
    // Page size 10.
    TreeQueryRequest tree = new TreeQueryRequest();
    tree.setPageSize(10);
    nucleus.addComponent(TREE_QUERY_FORM_HANDLER, formHandler(new TreeQueryFormHandler(), tree, context));
    // Language is set to "english".
    TypeAheadRequest typeAhead = new TypeAheadRequest();
    typeAhead.setLanguage("english");
    nucleus.addComponent(TYPE_AHEAD_FORM_HANDLER, formHandler(new TypeAheadFormHandler(), typeAhead, context));
    ViewDocumentFormHandler viewHandler =
      formHandler(new ViewDocumentFormHandler(), new ViewDocumentRequest(), context);
    // The environment name is set on the handler itself as well as on its request by formHandler,
    // and the handler returns the document.
    viewHandler.setSearchEnvironmentName(ENVIRONMENT);
    viewHandler.setReturnType(ViewDocumentRequest.Return.DOCUMENT);
    nucleus.addComponent(VIEW_DOCUMENT_FORM_HANDLER, viewHandler);

    // Holds the two query handler instances registered above, not copies made through the
    // registry.
    MultipleSubmitHelper helper = new MultipleSubmitHelper();
    helper.setQueryFormHandlers(new QueryFormHandler[] { queryHandler, filteredHandler });
    nucleus.addComponent(MULTIPLE_SUBMIT_HELPER, helper);

    // The droplet's request does not pass through formHandler, so no environment name or event
    // firing is set on it here.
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
    // The response is attached so that getResponse() works. Making the request the thread's
    // current one lets main read the redirect later through ServletUtil.getCurrentRequest(). Each
    // call replaces the previous current request.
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
    // wire must have registered the handler first. The question is written into that one shared
    // handler's request, so each call overwrites the last one. An empty question is stored as
    // null, for example when main gets no arguments, and a null pQuestion throws
    // NullPointerException from length().
    QueryFormHandler handler = (QueryFormHandler) Nucleus.getGlobalNucleus().resolveName(QUERY_FORM_HANDLER);
    ((QueryRequest) handler.getSearchRequest()).setQuestion(pQuestion.length() > 0 ? pQuestion : null);
    // A fresh page request is made current before handleSearch, so the redirect the handler
    // records lands on this request's response.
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
    // When this setting is present, no local routing server is started and server stays null.
    String connection = System.getProperty("search.connection");
    RoutingServer server = null;
    if (connection == null) {
      int port;
      // Port 0 lets the system choose a free port. The socket closes when the try block ends,
      // which frees the port for the routing server to bind.
      try (ServerSocket socket = new ServerSocket(0)) {
        port = socket.getLocalPort();
      }
      server = new RoutingServer();
      server.start(port, RoutingServer.DEFAULT_NAME);
      connection = "rmi://localhost:" + port + "/" + RoutingServer.DEFAULT_NAME;
    }
    // The finally block stops a server started here even when wire or the search throws.
    try {
      wire(connection);
      // Arguments are joined with spaces, so {"oak", "table"} becomes "oak table" and no arguments
      // become "".
      QueryFormHandler handler = submitQuery(String.join(" ", pArgs));
      if (handler.getFormError()) {
        // Only the first form exception's message is printed.
        System.out.println("Form error: " + handler.getFormExceptions().get(0).getMessage());
      }
      else {
        // The group count is printed as the total, followed by the results of the requested page.
        QueryRequest.Response response = (QueryRequest.Response) handler.getSearchResponse();
        System.out.println(response.getGroupCount() + " results; the first page:");
        for (Object result : response.getResults()) {
          // Each result is cast to Result and printed as its score, title and URL.
          System.out.println("  " + ((Result) result).getScore() + "  " + ((Result) result).getDocument().getTitle()
                             + "  " + ((Result) result).getDocument().getUrl());
        }
      }
      // Runs after both branches; the URL comes from the response of the request that submitQuery
      // made current.
      System.out.println("Redirected to " + ServletUtil.getCurrentRequest().getResponse().getRedirectedUrl());
    }
    finally {
      // Stops only the server this method started; an external one named by search.connection is
      // left running.
      if (server != null) {
        server.stop();
      }
    }
  }
}
