/*
 * Checks that searches made through the example's form handlers reach the reporting logs, the
 * query cache and the click-through history. One routing server serves every test in the class.
 * Before each test the example is wired again against it, with a new temporary log folder, so each
 * test starts with no log lines. Each test submits searches with mock sessions, then reads the
 * `TabFileLogger` files back as tab-split fields and checks entry counts and field values. The
 * exact line counts depend on that fresh folder and wiring.
 */
package atg.search.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import atg.nucleus.Nucleus;
import atg.reporting.datacollection.search.TestQueryLogEntryGenerator;
import atg.repository.MemoryRepository;
import atg.search.cache.droplet.GetClickThroughId;
import atg.search.client.RoutingServerSupport;
import atg.search.formhandlers.BaseSearchFormHandler;
import atg.search.formhandlers.BrowseFormHandler;
import atg.search.formhandlers.QueryFormHandler;
import atg.search.formhandlers.SimilarDocsFormHandler;
import atg.search.formhandlers.StructuredQueryFormHandler;
import atg.search.formhandlers.ViewDocumentFormHandler;
import atg.search.history.SearchClickThroughHistory;
import atg.search.routing.command.search.BrowseRequest;
import atg.search.routing.command.search.QueryRequest;
import atg.search.routing.command.search.Result;
import atg.search.routing.command.search.SimilarDocsRequest;
import atg.search.routing.command.search.StructuredQueryRequest;
import atg.search.routing.command.search.StructuredStatement;
import atg.search.servlet.SearchClickThroughServlet;
import atg.service.datacollection.TabFileLogger;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

import example.SearchHost;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Follows search events from the client through the messaging to the
 * reporting logs, the query cache and the click-through history, as the
 * example wires them.
 */
public class SearchEventsTest
{
  /**
   * A class rule starts one routing server for the whole class, and each wiring in `wire` is
   * pointed at its URL.
   */
  @ClassRule
  public static RoutingServerSupport sServer = new RoutingServerSupport();

  /**
   * The Nucleus from the latest wiring; `log` and the tests resolve every component through it.
   */
  private Nucleus mNucleus;


  @Before
  public void wire() throws Exception
  {
    // The log folder property is set before wiring, and each test gets a new temporary directory,
    // so the line counts below only see that test's entries.
    System.setProperty(SearchHost.LOG_FOLDER_PROPERTY, Files.createTempDirectory("logs").toString());
    mNucleus = SearchHost.wire(sServer.getUrl());
  }

  /**
   * Return the lines of a logger's file, each split at its tabs.
   */
  private List<String[]> log(String pLogger) throws Exception
  {
    // The logger name is resolved to its `TabFileLogger` component, and that component supplies
    // the path of the file it writes.
    File file = new File(((TabFileLogger) mNucleus.resolveName(pLogger)).getLogFileName());
    List<String[]> lines = new ArrayList<String[]>();
    // A logger that never wrote has no file, and it counts as zero lines instead of raising an
    // error.
    if (file.exists()) {
      for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
        // The limit of -1 keeps trailing empty fields, so field indexes stay fixed: "a\t\t" splits
        // into three fields, "a", "" and "", not one.
        lines.add(line.split("\t", -1));
      }
    }
    return lines;
  }

  /**
   * Submits a form handler's form in a page's request of a session.
   */
  private static DynamoHttpServletRequest submit(BaseSearchFormHandler pHandler, MockHttpSession pSession)
    throws Exception
  {
    // The session is attached so that the events of this request carry that session's id, which
    // `testFirstUseOfEnvironment` compares.
    DynamoHttpServletRequest request = SearchHost.pageRequest();
    request.setSession(pSession);
    // The search runs against the request's own response, and the request is returned so callers
    // can inspect it.
    pHandler.handleSearch(request, request.getResponse());
    return request;
  }

  private QueryFormHandler queryHandler(String pQuestion)
  {
    // Resolves the query form handler and sets the question on its current search request, which
    // is cast to `QueryRequest`.
    QueryFormHandler handler = (QueryFormHandler) mNucleus.resolveName(SearchHost.QUERY_FORM_HANDLER);
    ((QueryRequest) handler.getSearchRequest()).setQuestion(pQuestion);
    return handler;
  }

  /**
   * A query writes its log entry with its question, results count, environment
   * and language; a browse, a structured and a similar documents search theirs.
   */
  @Test
  public void testQueryLogEntries() throws Exception
  {
    // Each of the four searches gets its own new session, so only the query log entries are
    // compared here.
    submit(queryHandler("oak chair"), new MockHttpSession());
    BrowseFormHandler browse = (BrowseFormHandler) mNucleus.resolveName(SearchHost.BROWSE_FORM_HANDLER);
    ((BrowseRequest) browse.getSearchRequest()).setStartCategory("/shop/garden");
    submit(browse, new MockHttpSession());
    StructuredQueryFormHandler structured =
      (StructuredQueryFormHandler) mNucleus.resolveName(SearchHost.STRUCTURED_QUERY_FORM_HANDLER);
    StructuredStatement statement = new StructuredStatement();
    statement.setName("what");
    statement.setQueryText("sofa");
    ((StructuredQueryRequest) structured.getSearchRequest()).addStatement(statement);
    submit(structured, new MockHttpSession());
    SimilarDocsFormHandler similar = (SimilarDocsFormHandler) mNucleus.resolveName(SearchHost.SIMILAR_DOCS_FORM_HANDLER);
    ((SimilarDocsRequest) similar.getSearchRequest()).setInput("http://shop.example.com/garden/spade");
    submit(similar, new MockHttpSession());

    List<String[]> lines = log(SearchHost.QUERY_LOGGER);
    // Four lines in submission order, one per search: query, browse, structured, similar
    // documents.
    assertEquals(4, lines.size());
    // timestamp, sessionId, environmentId, queryType, queryId, question, resultsCount, languageCode
    String[] query = lines.get(0);
    assertEquals("1", query[2]);
    assertEquals("SimpleSearchEvent", query[3]);
    assertEquals("oak chair", query[5]);
    // The results count field of the "oak chair" query, as the example's server answers it.
    assertEquals("4", query[6]);
    assertEquals("en_us", query[7]);
    assertEquals("BrowseEvent", lines.get(1)[3]);
    // The browse of /shop/garden is logged with a results count of 5.
    assertEquals("5", lines.get(1)[6]);
    assertEquals("StructuredSearchEvent", lines.get(2)[3]);
    assertEquals("SimilarDocSearchEvent", lines.get(3)[3]);
  }

  /**
   * The first search of a session in an environment writes one use-search-environment
   * entry; the second search of the session writes none.
   */
  @Test
  public void testFirstUseOfEnvironment() throws Exception
  {
    // Both queries share this session, which is what limits the use-environment entry to one.
    MockHttpSession session = new MockHttpSession();
    submit(queryHandler("oak"), session);
    submit(queryHandler("teak"), session);
    List<String[]> lines = log(SearchHost.USE_ENVIRONMENT_LOGGER);
    // The second query in the same session and environment adds no use-environment line.
    assertEquals(1, lines.size());
    // Field 1 holds the session id, and field 2 holds environment id "1".
    assertEquals(session.getId(), lines.get(0)[1]);
    assertEquals("1", lines.get(0)[2]);
    // Both queries are still logged, so only the environment entry is limited to the first search.
    assertEquals(2, log(SearchHost.QUERY_LOGGER).size());
  }

  /**
   * Viewing a document writes its title and URL.
   */
  @Test
  public void testViewContentLogEntry() throws Exception
  {
    ViewDocumentFormHandler view = (ViewDocumentFormHandler) mNucleus.resolveName(SearchHost.VIEW_DOCUMENT_FORM_HANDLER);
    // `handleViewDocument` is used here, not `handleSearch`, so the request has no session
    // attached.
    view.setViewDocument(true);
    view.setDocUrl("http://shop.example.com/garden/hose");
    DynamoHttpServletRequest request = SearchHost.pageRequest();
    view.handleViewDocument(request, request.getResponse());
    List<String[]> lines = log(SearchHost.VIEW_CONTENT_LOGGER);
    assertEquals(1, lines.size());
    // Fields 4 and 5 of the view-content entry hold the document title and its URL.
    assertEquals("Garden hose", lines.get(0)[4]);
    assertEquals("http://shop.example.com/garden/hose", lines.get(0)[5]);
  }

  /**
   * No event is written for an address or a login of the filter's lists, for a
   * spider's user agent, or while the message tools are disabled.
   */
  @Test
  public void testFilteredEvents() throws Exception
  {
    submit(queryHandler("oak"), new MockHttpSession());
    // A plain search writes one entry, the baseline for the counts at the end of this test.
    assertEquals(1, log(SearchHost.QUERY_LOGGER).size());

    DynamoHttpServletRequest request = SearchHost.pageRequest();
    // The address the test documents as one on the filter's list, set on a request without a
    // session.
    request.setRemoteAddr("10.1.7.9");
    queryHandler("oak").handleSearch(request, request.getResponse());

    MemoryRepository profiles = new MemoryRepository("ProfileAdapterRepository");
    Map<String, Object> properties = new HashMap<String, Object>();
    properties.put("login", "tester");
    // A profile item with login "tester" is put at the profile path for one search and then
    // cleared, so later requests run without it.
    mNucleus.addComponent(ServletUtil.PROFILE_PATH, profiles.addItem("user", "u1", properties));
    submit(queryHandler("oak"), new MockHttpSession());
    mNucleus.addComponent(ServletUtil.PROFILE_PATH, null);

    request = SearchHost.pageRequest();
    // A crawler user agent that the filter's spider check should catch.
    request.addHeader("USER-AGENT", "Mozilla/5.0 (compatible; Googlebot/2.1)");
    queryHandler("oak").handleSearch(request, request.getResponse());

    ((SearchMessageTools) mNucleus.resolveName(SearchHost.MESSAGE_TOOLS)).setEnabled(false);
    submit(queryHandler("oak"), new MockHttpSession());

    // The four filtered searches added nothing; only the baseline query and its first environment
    // use were logged.
    assertEquals(1, log(SearchHost.QUERY_LOGGER).size());
    assertEquals(1, log(SearchHost.USE_ENVIRONMENT_LOGGER).size());
  }

  /**
   * A result's link gets its click id, and a request with that id records the
   * click through in the history under the document's URL.
   */
  @Test
  public void testClickThrough() throws Exception
  {
    QueryFormHandler handler = queryHandler("patio");
    submit(handler, new MockHttpSession());
    QueryRequest.Response response = (QueryRequest.Response) handler.getSearchResponse();
    // The first result of the "patio" query, which the click id droplet is given.
    Result result = (Result) response.getResults().get(0);

    DynamoHttpServletRequest page = SearchHost.pageRequest();
    page.setParameter("result", result);
    ((GetClickThroughId) mNucleus.resolveName(SearchHost.GET_CLICK_THROUGH_ID)).service(page, page.getResponse());
    String clickId = page.getParameter("searchClickId");
    assertNotNull(clickId);
    // The click id starts with the response's chain token and a comma, which links a click back to
    // the query that listed the result.
    assertTrue(clickId, clickId.startsWith(response.getRequestChainToken() + ","));

    DynamoHttpServletRequest click = SearchHost.pageRequest();
    // The URI of the page the click lands on. The history is keyed by the document URL, as the
    // lookup below shows.
    click.setRequestURI("/shop/garden/patio-table.jsp");
    click.addParameter("searchClickId", clickId);
    ((SearchClickThroughServlet) mNucleus.resolveName(SearchHost.CLICK_THROUGH_SERVLET)).service(click, click.getResponse());
    SearchClickThroughHistory history = (SearchClickThroughHistory) mNucleus.resolveName(SearchHost.CLICK_THROUGH_HISTORY);
    assertEquals("Patio table", history.getDocumentByUrl("http://shop.example.com/garden/patio-table").getTitle());
    // The cache element stored under the chain token still holds the original query request with
    // its question.
    assertEquals("patio", ((QueryRequest) history.getCacheElement(response.getRequestChainToken()).getRequest()).getQuestion());
  }

  /**
   * The test tools' sample messages travel the same path, and the test
   * generator's entry is written with its tabs and line breaks escaped.
   */
  @Test
  public void testSampleMessages() throws Exception
  {
    // The session id of a page request, which the sample use-environment message is expected to
    // carry.
    String session = SearchHost.pageRequest().getSession().getId();
    TestSearchMessageToolsImpl tools = (TestSearchMessageToolsImpl) mNucleus.resolveName(SearchHost.TEST_MESSAGE_TOOLS);
    // Each sample message writes one line to its own logger, through the same path as real
    // searches.
    tools.sendViewContentMessage();
    tools.sendUseSearchEnvironmentMessage();
    assertEquals(1, log(SearchHost.VIEW_CONTENT_LOGGER).size());
    assertEquals(1, log(SearchHost.USE_ENVIRONMENT_LOGGER).size());
    assertEquals(session, log(SearchHost.USE_ENVIRONMENT_LOGGER).get(0)[1]);

    ((TestQueryLogEntryGenerator) mNucleus.resolveName(SearchHost.TEST_QUERY_GENERATOR)).doTest();
    List<String[]> lines = log(SearchHost.QUERY_LOGGER);
    assertEquals(1, lines.size());
    // Tabs and line breaks in the question are written as backslash sequences, so the entry stays
    // on one line in six or more fields. Non-ASCII characters are written unchanged.
    assertEquals("Hey there,\\tcome here\\r\\n\u0432\u043E\u043F\u0440\u043E\u0441", lines.get(0)[5]);
  }
}
