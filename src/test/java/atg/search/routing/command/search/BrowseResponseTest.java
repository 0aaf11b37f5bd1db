package atg.search.routing.command.search;

import static org.junit.Assert.assertEquals;

import atg.search.routing.command.SearchEngineResponse;

import org.junit.Test;

/**
 * Tests that a browse answer parses and writes back the same category documents.
 */
public class BrowseResponseTest
{
  private static BrowseRequest.Response parse(String pXml)
  {
    SearchEngineResponse answer = new SearchEngineResponse();
    answer.setXmlResponseDecoded(pXml);
    return new BrowseRequest.Response(answer);
  }

  /**
   * A category document's sort property survives writing the response and reading it again.
   */
  @Test
  public void testCategoryDocumentRoundTrip() throws Exception
  {
    BrowseRequest.Response response = parse(
      "<browse pageNum=\"0\" pageSize=\"10\"><category _path=\"/shop\" label=\"Shop\" _id=\"1\">"
      + "<documents><document contentID=\"d1\" answerGroup=\"1\" sortprop=\"red\" score=\"70\">"
      + "<title>Chairs</title></document></documents></category></browse>");
    CategoryDocument document = (CategoryDocument) response.getCategory().getDocuments().get(0);
    assertEquals("red", document.getSortProp());

    BrowseRequest.Response again = parse(response.toXML());
    CategoryDocument reread = (CategoryDocument) again.getCategory().getDocuments().get(0);
    assertEquals("Chairs", reread.getTitle());
    assertEquals("red", reread.getSortProp());
  }
}
