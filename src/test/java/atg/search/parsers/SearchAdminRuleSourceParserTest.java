package atg.search.parsers;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;

/**
 * Tests the collecting of a rule source's patterns and actions.
 */
public class SearchAdminRuleSourceParserTest
{
  /**
   * A namespace-aware parse collects the text of each pattern and action element.
   */
  @Test
  public void testPatternsAndActions() throws Exception
  {
    String source = "<r:rules xmlns:r=\"urn:rules\"><r:rule><r:pattern>cheap *</r:pattern>"
      + "<r:action>boost price &lt; 100</r:action></r:rule><r:rule><r:pattern>sofa</r:pattern>"
      + "<r:note>kept out</r:note><r:action>redirect /sofas</r:action></r:rule></r:rules>";
    List<String> patterns = new ArrayList<String>();
    List<String> actions = new ArrayList<String>();
    SAXParserFactory factory = SAXParserFactory.newInstance();
    factory.setNamespaceAware(true);
    factory.newSAXParser().parse(new InputSource(new StringReader(source)),
                                 new SearchAdminRuleSourceParser(patterns, actions));
    assertEquals("[cheap *, sofa]", patterns.toString());
    assertEquals("[boost price < 100, redirect /sofas]", actions.toString());
  }
}
