package atg.search.routing.command.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import atg.search.routing.command.IncompleteCommandException;

import org.junit.Test;

/**
 * Tests that search requests write themselves as the engine's XML.
 */
public class SearchRequestXmlTest
{
  /**
   * A query writes its attributes and its escaped question, and refuses to be
   * written without one.
   */
  @Test
  public void testQueryRequest() throws Exception
  {
    QueryRequest request = new QueryRequest();
    request.setQuestion("cats & <dogs>");
    request.setPageSize(10);
    String xml = request.toXML();
    assertTrue(xml, xml.startsWith("<query pageSize=\"10\" respform=\"comp\""));
    assertTrue(xml, xml.contains("<question>cats &amp; &lt;dogs&gt;</question>"));
    assertTrue(xml, xml.endsWith("</query>"));
    CollectionConstraint collection = new CollectionConstraint();
    collection.setPath("/docs");
    ConstraintsGroup sets = new ConstraintsGroup().add(collection);
    assertNull(sets.getConstraints(2));
    request.setDocumentSetConstraints(sets);
    xml = request.toXML();
    assertTrue(xml, xml.contains("<documentSets><and><collection>/docs</collection></and></documentSets>"));
    assertMissing(new QueryRequest(), "Search Request 'query' is missing a required argument: 'question'");
  }

  /**
   * A browse request writes its start category, and refuses to be written without one.
   */
  @Test
  public void testBrowseRequest() throws Exception
  {
    BrowseRequest request = new BrowseRequest();
    request.setStartCategory("/shop");
    String xml = request.toXML();
    assertTrue(xml, xml.startsWith("<browse "));
    assertTrue(xml, xml.contains("<startCategory>/shop</startCategory>"));
    assertMissing(new BrowseRequest(), "Search Request 'browse' is missing a required argument: 'startCategory'");
  }

  /**
   * A type-ahead request writes its language and text, and refuses to be written
   * without a language.
   */
  @Test
  public void testTypeAheadRequest() throws Exception
  {
    TypeAheadRequest request = new TypeAheadRequest();
    request.setLanguage("english");
    request.setText("c&a");
    String xml = request.toXML();
    assertTrue(xml, xml.startsWith("<typeahead lang=\"english\""));
    assertTrue(xml, xml.endsWith(">c&amp;a</typeahead>"));
    assertMissing(new TypeAheadRequest(), "Search Request 'typeahead' is missing a required argument: 'language is null or invalid'");
  }

  private static void assertMissing(SearchRequest pRequest, String pMessage)
  {
    try {
      pRequest.toXML();
      fail("written without a required value");
    }
    catch (IncompleteCommandException e) {
      assertEquals(pMessage, e.getMessage());
    }
  }
}
