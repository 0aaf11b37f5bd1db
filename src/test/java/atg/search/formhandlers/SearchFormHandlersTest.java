/*
 * Drives each search form handler of the example, and the type-ahead droplet, with page requests,
 * then checks results, redirect URLs and handler state. Components come from the global Nucleus,
 * so a handler keeps its request, response and settings between calls within one wiring. Before
 * each test the example is wired again against the class's routing server, and some tests call
 * `wire` again midway to get handlers without earlier state. Results are compared by title lists
 * in order, so the server's ranking of the example data is part of each check.
 */
package atg.search.formhandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import atg.nucleus.Nucleus;
import atg.search.client.RoutingServerSupport;
import atg.search.routing.SearchEnvironmentTarget;
import atg.search.routing.command.search.BrowseRequest;
import atg.search.routing.command.search.Categorization;
import atg.search.routing.command.search.CategorizeRequest;
import atg.search.routing.command.search.DynamicTargetSpecifier;
import atg.search.routing.command.search.Field;
import atg.search.routing.command.search.Item;
import atg.search.routing.command.search.QueryRequest;
import atg.search.routing.command.search.Result;
import atg.search.routing.command.search.SearchRequest;
import atg.search.routing.command.search.SimilarDocsRequest;
import atg.search.routing.command.search.StringConstraint;
import atg.search.routing.command.search.StringOp;
import atg.search.routing.command.search.StructuredQueryRequest;
import atg.search.routing.command.search.StructuredStatement;
import atg.search.routing.command.search.TreeQueryRequest;
import atg.search.routing.command.search.TypeAheadRequest;
import atg.search.routing.command.search.ViewDocumentRequest;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.ServletUtil;
import atg.versionmanager.VersionManager;
import atg.versionmanager.WorkingContext;

import example.SearchHost;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * Submits pages' forms to the form handlers, and renders the type-ahead droplet,
 * as the example wires them.
 */
public class SearchFormHandlersTest
{
  /**
   * One routing server for all tests of the class; each wiring is pointed at its URL.
   */
  @ClassRule
  public static RoutingServerSupport sServer = new RoutingServerSupport();


  @Before
  public void wire() throws Exception
  {
    // Wiring without keeping the Nucleus; components are looked up later through the global
    // Nucleus.
    SearchHost.wire(sServer.getUrl());
  }

  private static <T> T component(String pPath)
  {
    // The cast is unchecked, so a wrong type fails with a `ClassCastException` at the caller's
    // assignment, not here.
    return (T) Nucleus.getGlobalNucleus().resolveName(pPath);
  }

  private static DynamoHttpServletResponse submit(BaseSearchFormHandler pHandler) throws Exception
  {
    DynamoHttpServletRequest request = SearchHost.pageRequest();
    pHandler.handleSearch(request, request.getResponse());
    // The response of the request it built is returned so a caller can check the redirect.
    return request.getResponse();
  }

  private static List<String> titles(List pResults)
  {
    List<String> titles = new ArrayList<String>();
    for (Object result : pResults) {
      // Each entry must be a `Result` with a document. Titles keep result order, so comparisons
      // also check ranking.
      titles.add(((Result) result).getDocument().getTitle());
    }
    return titles;
  }

  /**
   * A question gives results and the success page; an empty one a form
   * exception and the error page.
   */
  @Test
  public void testQueryForm() throws Exception
  {
    // `submitQuery` builds its own page request, so the redirect is read from the current request
    // below.
    QueryFormHandler handler = SearchHost.submitQuery("oak chair");
    assertFalse(handler.getFormError());
    assertEquals("[Oak dining chair, Oak coffee table, Office chair]",
                 titles(((QueryRequest.Response) handler.getSearchResponse()).getResults()).toString());
    assertEquals(SearchHost.SUCCESS_URL, ServletUtil.getCurrentRequest().getResponse().getRedirectedUrl());

    // Wiring again gives a handler without the first question, response or form error.
    wire();
    handler = SearchHost.submitQuery("");
    assertTrue(handler.getFormError());
    // An empty question fails as a missing required argument, before any search runs.
    assertEquals("Search Request 'query' is missing a required argument: 'question'",
                 handler.getFormExceptions().get(0).getMessage());
    assertEquals(SearchHost.ERROR_URL, ServletUtil.getCurrentRequest().getResponse().getRedirectedUrl());
  }

  /**
   * Going to a page searches the same question again for that page.
   */
  @Test
  public void testPaging() throws Exception
  {
    QueryFormHandler handler = SearchHost.submitQuery("garden chair table");
    // "garden chair table" matches enough documents for three pages.
    assertEquals(3, handler.getPagesAvailable());
    List<String> first = titles(((QueryRequest.Response) handler.getSearchResponse()).getResults());
    // The results page sends back the response's chain token with the page to go to.
    handler.getSearchRequest().setRequestChainToken(handler.getSearchResponse().getRequestChainToken());
    handler.setGoToPage(2);
    DynamoHttpServletRequest request = SearchHost.pageRequest();
    handler.handleGoToPage(request, request.getResponse());
    List<String> second = titles(((QueryRequest.Response) handler.getSearchResponse()).getResults());
    // Page 2 holds three results, none of them on page 1.
    assertEquals(3, second.size());
    assertTrue(first + " " + second, java.util.Collections.disjoint(first, second));
    // The page number stays on the handler after the search.
    assertEquals(Integer.valueOf(2), handler.getGoToPage());
    assertEquals(SearchHost.SUCCESS_URL, request.getResponse().getRedirectedUrl());
  }

  /**
   * A request file is loaded, and loaded and searched, keeping the environment
   * and the XML setting of the request it replaces.
   */
  @Test
  public void testLoadRequest() throws Exception
  {
    QueryFormHandler handler = component(SearchHost.QUERY_FORM_HANDLER);
    handler.setRequestFile("example/data/query-request.xml");
    DynamoHttpServletRequest request = SearchHost.pageRequest();
    // Loading replaces the search request from the XML file but runs no search, so the response
    // stays null.
    handler.handleLoad(request, request.getResponse());
    assertEquals("teak bench", ((QueryRequest) handler.getSearchRequest()).getQuestion());
    assertNull(handler.getSearchResponse());

    request = SearchHost.pageRequest();
    // Loads the same file again and searches it, so the response comes from the loaded question.
    handler.handleLoadAndSearch(request, request.getResponse());
    assertEquals("[Teak garden bench]",
                 titles(((QueryRequest.Response) handler.getSearchResponse()).getResults()).toString());

    TypeAheadFormHandler typeAhead = component(SearchHost.TYPE_AHEAD_FORM_HANDLER);
    // The XML setting is turned on before loading, to check that the loaded request takes it over.
    typeAhead.setShowXml(true);
    typeAhead.setRequestFile("example/data/typeahead-request.xml");
    request = SearchHost.pageRequest();
    typeAhead.handleLoadAndSearch(request, request.getResponse());
    assertEquals("products", typeAhead.getSearchRequest().getSearchEnvironmentName());
    // The environment and the XML setting are read back from the loaded request, which is what the
    // test's doc calls keeping.
    assertTrue(typeAhead.getSearchRequest().isKeepingXml());
    assertEquals("[teak]", ((TypeAheadRequest.Response) typeAhead.getSearchResponse()).getStrings().toString());
  }

  /**
   * Connecting gives the environments; clearing the form drops the request, the
   * response and the sessions.
   */
  @Test
  public void testConnectAndClear() throws Exception
  {
    QueryFormHandler handler = SearchHost.submitQuery("hose");
    DynamoHttpServletRequest request = SearchHost.pageRequest();
    // Connecting returns true and fills the environment targets and the logical partition names.
    assertTrue(handler.handleConnect(request, request.getResponse()));
    List<String> names = new ArrayList<String>();
    for (Object target : handler.getEnvironmentTargets()) {
      names.add(((SearchEnvironmentTarget) target).getEnvironmentName());
    }
    // Two environments in this order, followed by the partitions of the wired index.
    assertEquals("[products, outlet]", names.toString());
    assertEquals("[furniture, garden]", handler.getLogicalPartitionNames().toString());

    handler.setClearFormURL("/search/index.jsp");
    request = SearchHost.pageRequest();
    handler.handleClearForm(request, request.getResponse());
    // Clearing the form drops the request and the response, and the search context has no session
    // left for a null key.
    assertNull(handler.getSearchRequest());
    assertNull(handler.getSearchResponse());
    assertNull(handler.getSearchContext().getSearchSession(null));
    // The redirect goes to the clear-form URL set on the handler.
    assertEquals("/search/index.jsp", request.getResponse().getRedirectedUrl());
  }

  /**
   * Each other form handler runs its search from a page's request.
   */
  @Test
  public void testOtherFormHandlers() throws Exception
  {
    BrowseFormHandler browse = component(SearchHost.BROWSE_FORM_HANDLER);
    ((BrowseRequest) browse.getSearchRequest()).setStartCategory("/shop/garden/tools");
    submit(browse);
    // The garden tools category holds two documents.
    assertEquals(2, ((BrowseRequest.Response) browse.getSearchResponse()).getCategory().getDocuments().size());

    CategorizeFormHandler categorize = component(SearchHost.CATEGORIZE_FORM_HANDLER);
    ((CategorizeRequest) categorize.getSearchRequest()).setInput("sofa");
    submit(categorize);
    // The first categorization of "sofa" is the sofas category path.
    assertEquals("/shop/furniture/sofas", ((Categorization) ((CategorizeRequest.Response)
      categorize.getSearchResponse()).getCategorizations().get(0)).getPath());

    SimilarDocsFormHandler similar = component(SearchHost.SIMILAR_DOCS_FORM_HANDLER);
    ((SimilarDocsRequest) similar.getSearchRequest()).setInput("http://shop.example.com/garden/spade");
    submit(similar);
    // A document URL is the input, and the most similar document comes first.
    assertEquals("Folding garden chair",
                 titles(((SimilarDocsRequest.Response) similar.getSearchResponse()).getResults()).get(0));

    StructuredQueryFormHandler structured = component(SearchHost.STRUCTURED_QUERY_FORM_HANDLER);
    StructuredStatement statement = new StructuredStatement();
    statement.setName("what");
    statement.setQueryText("chair");
    ((StructuredQueryRequest) structured.getSearchRequest()).addStatement(statement);
    StringConstraint color = new StringConstraint();
    color.setName("color");
    color.setOperation(StringOp.EQUAL);
    color.setValue("black");
    ((StructuredQueryRequest) structured.getSearchRequest()).setDocumentSetConstraints(color);
    submit(structured);
    assertEquals("[Office chair]",
                 titles(((StructuredQueryRequest.Response) structured.getSearchResponse()).getResults()).toString());

    TreeQueryFormHandler tree = component(SearchHost.TREE_QUERY_FORM_HANDLER);
    Field material = new Field();
    material.setName("material");
    material.setOp(Field.Op.EQUAL);
    material.setValue("leather");
    ((TreeQueryRequest) tree.getSearchRequest()).setFields(new Field[] { material });
    submit(tree);
    assertEquals("leather-sofa",
                 ((Item) ((TreeQueryRequest.Response) tree.getSearchResponse()).getItems().get(0)).getId());

    TypeAheadFormHandler typeAhead = component(SearchHost.TYPE_AHEAD_FORM_HANDLER);
    ((TypeAheadRequest) typeAhead.getSearchRequest()).setText("sp");
    submit(typeAhead);
    assertEquals("[spade]", ((TypeAheadRequest.Response) typeAhead.getSearchResponse()).getStrings().toString());
    // The handler also lists the languages its environment offers, and "english" is one of them.
    assertTrue(typeAhead.getEnvironmentLanguages().contains("english"));

    ViewDocumentFormHandler view = component(SearchHost.VIEW_DOCUMENT_FORM_HANDLER);
    view.setViewDocument(true);
    view.setDocUrl("http://shop.example.com/furniture/pine-table");
    DynamoHttpServletRequest request = SearchHost.pageRequest();
    // View-document handlers run through `handleViewDocument`, with the document picked by its
    // URL.
    view.handleViewDocument(request, request.getResponse());
    assertTrue(((ViewDocumentRequest.Response) view.getSearchResponse()).getDocumentText().contains("seats eight"));
    // Rewired so the handler has no document URL; the document is picked by content GUID and
    // context info alone.
    wire();
    view = component(SearchHost.VIEW_DOCUMENT_FORM_HANDLER);
    view.setViewDocument(true);
    view.setContentGuid("guid-garden");
    view.setContextInfoStr("0:patio-table");
    request = SearchHost.pageRequest();
    view.handleViewDocument(request, request.getResponse());
    assertTrue(((ViewDocumentRequest.Response) view.getSearchResponse()).getDocumentText().contains("parasol"));
  }

  /**
   * One question is set on each query form handler of the helper.
   */
  @Test
  public void testMultipleSubmit() throws Exception
  {
    MultipleSubmitHelper helper = component(SearchHost.MULTIPLE_SUBMIT_HELPER);
    helper.setQuestion("bench");
    DynamoHttpServletRequest request = SearchHost.pageRequest();
    // One call sets the question on every query form handler the helper holds.
    assertTrue(helper.handleQuestion(request, request.getResponse()));
    for (QueryFormHandler handler : helper.getQueryFormHandlers()) {
      assertEquals("bench", ((QueryRequest) handler.getSearchRequest()).getQuestion());
    }
  }

  /**
   * The fetching proxy keeps the results its filter lets through, fetching
   * further pages to fill a page; an unpaged request is filtered once.
   */
  @Test
  public void testFilteredResults() throws Exception
  {
    // A handler wired with the fetching proxy and its filter.
    QueryFormHandler handler = component(SearchHost.FILTERED_QUERY_FORM_HANDLER);
    QueryRequest request = (QueryRequest) handler.getSearchRequest();
    request.setQuestion("chair table");
    submit(handler);
    // The filter lets two of the matches through.
    assertEquals("[Oak dining chair, Oak coffee table]",
                 titles(((QueryRequest.Response) handler.getSearchResponse()).getResults()).toString());
    // After the search the request's page size is 2.
    assertEquals(Integer.valueOf(2), request.getPageSize());

    // With no page number and no page size the request is unpaged, and its results are filtered
    // once with the same outcome.
    request.setPageNum(null);
    request.setPageSize(null);
    submit(handler);
    assertEquals("[Oak dining chair, Oak coffee table]",
                 titles(((QueryRequest.Response) handler.getSearchResponse()).getResults()).toString());
  }

  /**
   * The type-ahead droplet renders its itemformat once per completion, also
   * for a later page that gives no content labels for its dynamic target.
   */
  @Test
  public void testTypeAheadDroplet() throws Exception
  {
    final List<Object> rendered = new ArrayList<Object>();
    DynamoHttpServletRequest request = SearchHost.pageRequest();
    request.setParameter("text", "ta");
    request.setParameter("language", "english");
    request.setParameter("environment", "outlet");
    // The cast selects the object overload of `setParameter`.
    request.setParameter("context", (Object) component(SearchHost.SEARCH_CONTEXT));
    // The itemformat servlet records the "match" parameter of each rendering, so `rendered` holds
    // one entry per completion.
    request.setParameter("itemformat", new HttpServlet() {
      @Override
      public void service(ServletRequest pRequest, ServletResponse pResponse) {
        rendered.add(((DynamoHttpServletRequest) pRequest).getObjectParameter("match"));
      }
    });
    request.setParameter("targetType", "production");
    request.setParameter("contentLabels", "outlet");
    TypeAheadDroplet droplet = component(SearchHost.TYPE_AHEAD_DROPLET);
    // A dynamic target specifier makes the droplet use the target type and content labels
    // parameters.
    droplet.getSearchRequest().setDynamicTargetSpecifier(new DynamicTargetSpecifier());
    droplet.service(request, request.getResponse());
    // The second rendering has no content labels for the dynamic target, and it still yields its
    // completion.
    request.setParameter("contentLabels", (Object) null);
    droplet.service(request, request.getResponse());
    // Each rendering gave the single completion "table" for "ta" in the outlet environment.
    assertEquals("[table, table]", rendered.toString());
  }

  /**
   * With forceDeployedOnlyAssets, the request processors run on the main branch,
   * which is taken off again after the search.
   */
  @Test
  public void testDeployedAssets() throws Exception
  {
    final VersionManager versionManager = component(SearchHost.VERSION_MANAGER);
    final List<Object> lines = new ArrayList<Object>();
    QueryFormHandler handler = component(SearchHost.QUERY_FORM_HANDLER);
    // With this set, the request processors run with the main branch as the working development
    // line.
    handler.setForceDeployedOnlyAssets(true);
    handler.setSearchRequestProcessors(new SearchRequestProcessor[] {
      new SearchRequestProcessor() {
        public SearchRequest processSearchRequest(SearchRequest pSearchRequest, DynamoHttpServletRequest pRequest,
                                                  Object pFormHandler) {
          // Records the line that is current while processors run. That line is only observable
          // inside the search.
          lines.add(WorkingContext.getCurrentDevelopmentLine());
          return pSearchRequest;
        }
      }
    });
    SearchHost.submitQuery("oak");
    // The one processor ran once, with the main branch current.
    assertEquals(1, lines.size());
    assertSame(versionManager.getMainBranch(), lines.get(0));
    // After the search no development line is current.
    assertNull(WorkingContext.getCurrentDevelopmentLine());
  }
}
