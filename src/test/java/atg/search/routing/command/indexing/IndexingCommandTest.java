package atg.search.routing.command.indexing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

import org.junit.Test;

/**
 * Tests the indexing commands' XML, replies and batches.
 */
public class IndexingCommandTest
{
  private static IndexDocument document()
  {
    IndexDocument document = new IndexDocument();
    document.setOptions(new Options());
    document.setWebsiteUrl("http://h");
    document.setDocsetPath("/docs");
    document.setDocUrl("http://h/x?a=1&b=2");
    document.setDocTitle("T");
    return document;
  }

  /**
   * An IndexDocument writes its XML and reads the engine's hdoc reply.
   */
  @Test
  public void testIndexDocument() throws Exception
  {
    IndexDocument document = document();
    assertEquals("<IndexDocument><Options><parserOptions></parserOptions></Options>"
                 + "<WebsiteUrl>http://h</WebsiteUrl><DocsetPath>/docs</DocsetPath>"
                 + "<DocUrl>http://h/x?a=1&amp;b=2</DocUrl><DocTitle>T</DocTitle></IndexDocument>",
                 document.toXML());
    SearchEngineResponse reply = new SearchEngineResponse();
    reply.setXmlResponseDecoded("<hdoc>42</hdoc>");
    assertEquals(42, ((IndexDocument.Response) document.processResponse(reply)).getHdoc());
  }

  /**
   * A batch refuses commands of different types with the bundle's message.
   */
  @Test
  public void testBatchOfDifferentTypes()
  {
    List<IndexingRequest> requests = new ArrayList<IndexingRequest>();
    requests.add(document());
    requests.add(new DeleteDocument());
    try {
      BatchIndexingRequest.createBatchIndexingRequest(requests, 10);
      fail("a batch of different types was made");
    }
    catch (RoutingCommandException e) {
      assertEquals("All the commands of a batch must be of one type: IndexDocument and DeleteDocument differ.",
                   e.getMessage());
    }
  }

  /**
   * A cloned document keeps its options, the rank document property among them.
   */
  @Test
  public void testCloneKeepsOptions()
  {
    IndexDocument document = document();
    document.getOptions().setRankDocProp("rank");
    document.getOptions().setDocNormMin(Integer.valueOf(3));
    IndexDocument clone = document.cloneCommand();
    assertEquals("rank", clone.getOptions().getRankDocProp());
    assertEquals(Integer.valueOf(3), clone.getOptions().getDocNormMin());
  }

  /**
   * An item with metadata writes its contents as a well-formed html head of meta elements.
   */
  @Test
  public void testInsertItemMetadata() throws Exception
  {
    InsertItem item = new InsertItem();
    item.setItemId("sku-1");
    Metadata metadata = new Metadata();
    metadata.setName("title");
    metadata.setContent("Oak chair");
    item.addMetadata(metadata);
    Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .parse(new ByteArrayInputStream(item.toXML().getBytes(StandardCharsets.UTF_8)))
      .getDocumentElement();
    Element meta = (Element) root.getElementsByTagName("meta").item(0);
    assertEquals("head", meta.getParentNode().getNodeName());
    assertEquals("title", meta.getAttribute("name"));
    assertEquals("Oak chair", meta.getAttribute("content"));
  }
}
