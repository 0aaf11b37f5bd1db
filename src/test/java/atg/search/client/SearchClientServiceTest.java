/*
 * Sends each kind of request that SearchClientService supports to a RoutingServer, which the class
 * rule starts on a free loopback port. One client is built in start, pointed at that server and
 * registered in the global Nucleus under the routing client path. Most searches get a fresh
 * session set to the "products" environment. The paging check reuses a single session so that its
 * second page follows the first. Expected titles, counts and paths are those the server returns
 * for each request, so an assertion pins both their contents and their order.
 */
package atg.search.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import atg.nucleus.Nucleus;
import atg.search.routing.SearchEnvironmentTarget;
import atg.search.routing.command.inspect.Overview;
import atg.search.routing.command.search.BrowseRequest;
import atg.search.routing.command.search.Categorization;
import atg.search.routing.command.search.CategorizeRequest;
import atg.search.routing.command.search.Category;
import atg.search.routing.command.search.CategoryDocument;
import atg.search.routing.command.search.Document;
import atg.search.routing.command.search.Field;
import atg.search.routing.command.search.Item;
import atg.search.routing.command.search.QueryRequest;
import atg.search.routing.command.search.Result;
import atg.search.routing.command.search.SimilarDocsRequest;
import atg.search.routing.command.search.StringConstraint;
import atg.search.routing.command.search.StringOp;
import atg.search.routing.command.search.StructuredQueryRequest;
import atg.search.routing.command.search.StructuredStatement;
import atg.search.routing.command.search.TreeQueryRequest;
import atg.search.routing.command.search.TypeAheadRequest;
import atg.search.routing.command.search.ViewDocumentRequest;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * Runs every search the client offers through SearchClientService and the
 * stand-in routing server.
 */
public class SearchClientServiceTest
{
  @ClassRule
  public static RoutingServerSupport sServer = new RoutingServerSupport();

  /**
   * Shared by every test, so settings made in one test, such as the live flags in
   * testEnvironments, remain for the tests that run after it.
   */
  private static SearchClientService sClient;

  @BeforeClass
  public static void start() throws Exception
  {
    sClient = new SearchClientService();
    sClient.setPrimaryConnection(sServer.getUrl());
    Nucleus.getGlobalNucleus().addComponent("/atg/search/routing/SearchClient", sClient);
  }


  /**
   * Each call begins a new session, so a search made with it has no paging state from earlier
   * searches.
   */
  private static SearchSession session() throws Exception
  {
    SearchSession session = sClient.beginSession();
    session.setSearchEnvironmentName("products");
    return session;
  }

  /**
   * Casts each element of the raw list to Result and keeps the result order; any other element
   * type fails with ClassCastException.
   */
  private static List<String> titles(List pResults)
  {
    List<String> titles = new ArrayList<String>();
    for (Object result : pResults) {
      titles.add(((Result) result).getDocument().getTitle());
    }
    return titles;
  }

  /**
   * Page size 2 with fast paging enabled; page 0 is the first page, and the test asks for page 1
   * to get the next two results.
   */
  private static QueryRequest query(String pQuestion, Integer pPageNum)
  {
    QueryRequest request = new QueryRequest();
    request.setQuestion(pQuestion);
    request.setPageSize(2);
    request.setFastPaging(true);
    request.setPageNum(pPageNum);
    return request;
  }

  /**
   * A query gives the documents of both partitions best first, the next page
   * through the session's paging, and nothing for a question that matches nothing.
   */
  @Test
  public void testQuery() throws Exception
  {
    SearchSession session = session();
    QueryRequest.Response first = sClient.search(query("garden chair table", 0), session);
    assertEquals("[Folding garden chair, Oak dining chair]", titles(first.getResults()).toString());
    // The group count of 8 is larger than the two results on this page.
    assertEquals(8, first.getGroupCount());
    assertEquals("1", first.getSearchTargetNames().getSearchEnvironmentId());
    assertNotNull(first.getRequestIdentifier());
    // For this first request the chain token equals the request identifier.
    assertEquals(first.getRequestIdentifier(), first.getRequestChainToken());
    Result best = (Result) first.getResults().get(0);
    // Best first means a strictly higher score than the second result, not just an equal one.
    assertTrue(best.getScore() > ((Result) first.getResults().get(1)).getScore());

    // Same session and page 1, so these are the next two documents, with none repeated from page
    // 0.
    QueryRequest.Response second = sClient.search(query("garden chair table", 1), session);
    assertEquals("[Pine dining table, Oak coffee table]", titles(second.getResults()).toString());

    // A question that matches nothing gives an empty result list and null errors, not an
    // exception.
    QueryRequest.Response none = sClient.search(query("zebra", 0), session());
    assertTrue(none.getResults().isEmpty());
    assertTrue(none.getErrors() == null);
  }

  /**
   * A browse gives the category with its documents and child categories.
   */
  @Test
  public void testBrowse() throws Exception
  {
    BrowseRequest request = new BrowseRequest();
    request.setStartCategory("/shop/furniture");
    Category category = sClient.search(request, session()).getCategory();
    assertEquals("/shop/furniture", category.getPath());
    List<String> children = new ArrayList<String>();
    for (Object child : category.getChildren()) {
      children.add(((Category) child).getPath());
    }
    // Child categories are expected in this order, by path.
    assertEquals("[/shop/furniture/chairs, /shop/furniture/sofas, /shop/furniture/tables]", children.toString());
    assertEquals(6, category.getDocuments().size());
    assertEquals("Oak dining chair", ((CategoryDocument) category.getDocuments().get(0)).getTitle());
  }

  /**
   * A type-ahead gives the completions of a prefix.
   */
  @Test
  public void testTypeAhead() throws Exception
  {
    TypeAheadRequest request = new TypeAheadRequest();
    request.setLanguage("english");
    request.setText("dining t");
    TypeAheadRequest.Response response = sClient.search(request, session());
    // Completions of the partial last word "t" that follow "dining".
    assertEquals("[dining table, dining teak]", response.getStrings().toString());
  }

  /**
   * Categorize, similar documents, structured and tree queries give answers
   * computed from the documents.
   */
  @Test
  public void testComputedAnswers() throws Exception
  {
    CategorizeRequest categorize = new CategorizeRequest();
    categorize.setInput("a patio table");
    List<String> paths = new ArrayList<String>();
    for (Object categorization : sClient.search(categorize, session()).getCategorizations()) {
      paths.add(((Categorization) categorization).getPath());
    }
    // Both table categories are expected, with the garden category ranked first.
    assertEquals("[/shop/garden/tables, /shop/furniture/tables]", paths.toString());

    SimilarDocsRequest similar = new SimilarDocsRequest();
    similar.setMode(SimilarDocsRequest.Mode.URL);
    similar.setInput("http://shop.example.com/furniture/oak-chair");
    // A page size of 2 limits the similar documents to two.
    similar.setPageSize(2);
    assertEquals("[Office chair, Oak coffee table]", titles(sClient.search(similar, session()).getResults()).toString());

    StructuredQueryRequest structured = new StructuredQueryRequest();
    StructuredStatement statement = new StructuredStatement();
    statement.setName("what");
    statement.setQueryText("table");
    structured.addStatement(statement);
    StringConstraint material = new StringConstraint();
    material.setName("material");
    material.setOperation(StringOp.EQUAL);
    material.setValue("oak");
    // Only documents that match both the statement text "table" and material equal to "oak" are
    // returned, which here is one.
    structured.setDocumentSetConstraints(material);
    assertEquals("[Oak coffee table]", titles(sClient.search(structured, session()).getResults()).toString());

    TreeQueryRequest tree = new TreeQueryRequest();
    Field price = new Field();
    price.setName("price");
    price.setOp(Field.Op.LESS);
    // The bound is passed as the string "50"; LESS keeps items whose price is below it.
    price.setValue("50");
    tree.setFields(new Field[] { price });
    tree.setPageSize(10);
    List<String> ids = new ArrayList<String>();
    for (Object item : sClient.search(tree, session()).getItems()) {
      ids.add(((Item) item).getId());
    }
    assertEquals("[folding-chair, hose, spade]", ids.toString());
  }

  /**
   * A document's text is found by its URL, and by its content id and context.
   */
  @Test
  public void testViewDocument() throws Exception
  {
    ViewDocumentRequest byUrl = new ViewDocumentRequest();
    byUrl.setURL("http://shop.example.com/garden/hose");
    byUrl.setReturn(ViewDocumentRequest.Return.DOCUMENT);
    String text = sClient.search(byUrl, session()).getDocumentText();
    // The text is also passed as the assertion message, so a failure shows what came back.
    assertTrue(text, text.contains("A thirty metre rubber hose"));

    QueryRequest query = query("coffee", 0);
    Document found = ((Result) sClient.search(query, session()).getResults().get(0)).getDocument();
    Document document = new Document();
    // Only the content id and context info are copied from the query result, so the lookup cannot
    // rely on the document's URL.
    document.setContentId(found.getContentId());
    document.setContextInfo(found.getContextInfo());
    ViewDocumentRequest byContent = new ViewDocumentRequest();
    byContent.setDocument(document);
    byContent.setReturn(ViewDocumentRequest.Return.DOCUMENT);
    text = sClient.search(byContent, session()).getDocumentText();
    assertTrue(text, text.contains("A low oak table"));
  }

  /**
   * The overview command counts the documents of both partitions.
   */
  @Test
  public void testInspectOverview() throws Exception
  {
    Overview.Response response = (Overview.Response) sClient.search(new Overview(), session());
    // Documents are counted across both partitions; the languages map gives a count per language,
    // of which English has 10.
    assertEquals(11, response.getDocuments());
    assertEquals(2, response.getNumPartitions());
    assertEquals(Integer.valueOf(10), response.getLanguages().get("english"));
  }

  /**
   * The environments are listed, and the live flags are kept per environment.
   */
  @Test
  public void testEnvironments() throws Exception
  {
    List<String> names = new ArrayList<String>();
    for (Object target : sClient.getSearchEnvironmentTargets()) {
      names.add(((SearchEnvironmentTarget) target).getEnvironmentName()
                + ((SearchEnvironmentTarget) target).getLogicalPartitionNameList());
    }
    // Each environment name is followed by its list of logical partition names.
    assertEquals("[products[furniture, garden], outlet[garden]]", names.toString());

    // The flags are stored per environment name, so setting a flag for one environment leaves the
    // other environment's flag false.
    sClient.setLiveIndexingSupported("products", true);
    sClient.setLiveSearchingSupported("outlet", true);
    assertTrue(sClient.isLiveIndexingSupported("products"));
    assertFalse(sClient.isLiveIndexingSupported("outlet"));
    assertTrue(sClient.isLiveSearchingSupported("outlet"));
    assertFalse(sClient.isLiveSearchingSupported("products"));
  }
}
