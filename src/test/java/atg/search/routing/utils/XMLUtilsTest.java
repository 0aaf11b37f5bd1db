package atg.search.routing.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Tests the engine text escaping of XMLUtils.
 */
public class XMLUtilsTest
{
  /**
   * Encoded text decodes back to the original, and numeric references are
   * decoded wherever they stand, the end of the text included.
   */
  @Test
  public void testEncodeDecode()
  {
    String text = "cats & <dogs> say \"hi\" 'there'";
    String encoded = XMLUtils.encodeXML(text);
    assertEquals("cats &amp; &lt;dogs&gt; say &quot;hi&quot; &apos;there&apos;", encoded);
    assertEquals(text, XMLUtils.decodeXML(encoded.toCharArray()));

    // Each reference is checked both ending the text and followed by more, in decimal here and in
    // hex for the tab.
    assertEquals("aA", XMLUtils.decodeXML("a&#65;".toCharArray()));
    assertEquals("aAb", XMLUtils.decodeXML("a&#65;b".toCharArray()));
    // Leading zeros in a hex reference don't change the character.
    assertEquals("A-A-A!", XMLUtils.decodeXML("&#x41;-&#x0041;-&#65;!".toCharArray()));
    assertEquals("tab\t", XMLUtils.decodeXML("tab&#x9;".toCharArray()));
    assertEquals("tab\tx", XMLUtils.decodeXML("tab&#x9;x".toCharArray()));
  }
}
