package atg.search.routing.command.search;

import static org.junit.Assert.assertEquals;

import atg.search.routing.command.SearchEngineResponse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Tests that engine answers become responses and that partitions' responses merge.
 */
public class QueryResponseTest
{
  private static final String PLAIN =
    "<answer pageSize=\"2\" pageNum=\"0\"><question>cats</question>"
    + "<response id=\"0\" score=\"87.5\" contentID=\"c1\"><document lang=\"english\">"
    + "<title>Cats</title><_url>http://h/cats</_url></document></response>"
    + "<response id=\"1\" score=\"40\" contentID=\"c2\"><document lang=\"english\">"
    + "<title>Dogs &amp; cats</title><_url>http://h/dogs</_url></document></response></answer>";

  private static final String COMPRESSED =
    "1=answer\n0=pageSize=2\n0=pageNum=0\n2=response\n0=score=60\n0=id=0\n0=contentID=c3\n"
    + "3=document\n0=lang=english\n4=title=Birds\n4=_url=http://h/birds\n";

  private static SearchEngineResponse answer(String pXml, String pPartition)
  {
    SearchEngineResponse response = new SearchEngineResponse();
    response.setXmlResponseDecoded(pXml);
    response.setPhysicalPartitionId(pPartition);
    response.setPhysicalPartitionGUID("guid-" + pPartition);
    return response;
  }

  private static QueryRequest request()
  {
    QueryRequest request = new QueryRequest();
    request.setQuestion("cats");
    request.setPageSize(2);
    return request;
  }

  private static String describe(Result pResult)
  {
    return pResult.getScore() + " " + pResult.getDocument().getTitle() + " " + pResult.getDocument().getUrl();
  }

  /**
   * A plain and a compressed answer give the documents' titles, URLs and scores.
   */
  @Test
  public void testProcessResponse() throws Exception
  {
    QueryRequest.Response plain = (QueryRequest.Response) request().processResponse(answer(PLAIN, "1"));
    assertEquals(2, plain.getResults().size());
    assertEquals("87.5 Cats http://h/cats", describe((Result) plain.getResults().get(0)));
    assertEquals("40.0 Dogs & cats http://h/dogs", describe((Result) plain.getResults().get(1)));

    QueryRequest.Response compressed = (QueryRequest.Response) request().processResponse(answer(COMPRESSED, "2"));
    assertEquals(1, compressed.getResults().size());
    assertEquals("60.0 Birds http://h/birds", describe((Result) compressed.getResults().get(0)));
  }

  /**
   * Two partitions' answers merge into one page, best first.
   */
  @Test
  public void testMerge() throws Exception
  {
    QueryRequest request = request();
    List<SearchResponse> responses = new ArrayList<SearchResponse>();
    responses.add((SearchResponse) request.processResponse(answer(PLAIN, "1")));
    responses.add((SearchResponse) request.processResponse(answer(COMPRESSED, "2")));
    QueryRequest.Response merged = (QueryRequest.Response) request.merge(responses);
    assertEquals(2, merged.getResults().size());
    assertEquals("Cats", ((Result) merged.getResults().get(0)).getDocument().getTitle());
    assertEquals("Birds", ((Result) merged.getResults().get(1)).getDocument().getTitle());
  }

  /**
   * Two partitions' tree answers sorted on an integer property merge in
   * numeric order, an item without the property taking the default.
   */
  @Test
  public void testTreeMergeSortsOnIntegerProperty() throws Exception
  {
    TreeQueryRequest request = new TreeQueryRequest();
    request.setDocSort(DocSort.INTPROP);
    request.setDocSortProp("price");
    request.setDocSortPropDefault("0");
    request.setDocSortOrder(DocSortOrder.ASCENDING);
    request.setPageSize(10);
    List<SearchResponse> responses = new ArrayList<SearchResponse>();
    responses.add((SearchResponse) request.processResponse(answer(
      "<treeresults total=\"2\"><item id=\"lamp\"><properties><meta name=\"price\" content=\"10\"/>"
      + "</properties></item><item id=\"gift\"/></treeresults>", "1")));
    responses.add((SearchResponse) request.processResponse(answer(
      "<treeresults total=\"1\"><item id=\"vase\"><properties><meta name=\"price\" content=\"9\"/>"
      + "</properties></item></treeresults>", "2")));
    List<String> ids = new ArrayList<String>();
    for (Object item : ((TreeQueryRequest.Response) request.merge(responses)).getItems()) {
      ids.add(((Item) item).getId());
    }
    assertEquals("[gift, vase, lamp]", ids.toString());
  }
}
