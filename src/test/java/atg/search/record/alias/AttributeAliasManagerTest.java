package atg.search.record.alias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import atg.nucleus.Nucleus;
import atg.servlet.DynamoHttpServletRequest;

import example.SearchHost;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;

/**
 * Tests the localized aliases of attributes, as the example wires them.
 */
public class AttributeAliasManagerTest
{
  /**
   * An alias resolves to its name, the separator and the user's locale or its
   * language, and aliases are added to a record's map.
   */
  @Test
  public void testLocalizedAliases() throws Exception
  {
    Nucleus nucleus = SearchHost.wire("rmi://localhost:1/unused");
    AttributeAliasManager manager = (AttributeAliasManager) nucleus.resolveName(SearchHost.ALIAS_MANAGER);
    DynamoHttpServletRequest request = SearchHost.pageRequest();
    request.addPreferredLocale(Locale.CANADA_FRENCH);
    assertEquals("title_fr", manager.getSourceNameForAttributeAlias(request, "title"));
    assertNull(manager.getSourceNameForAttributeAlias(request, "price"));

    Map<String, Object> record = new HashMap<String, Object>();
    record.put("title_fr", "Chaise");
    record.put("title_en", "Chair");
    manager.addAliasesToMap(request, record, false);
    assertEquals("Chaise", record.get("title"));
    record.put("title", "Stool");
    manager.addAliasesToMap(request, record, false);
    assertEquals("Stool", record.get("title"));
    manager.addAliasesToMap(request, record, true);
    assertEquals("Chaise", record.get("title"));

    ((LocalizedAttributeAliasResolver) manager.getAttributeNameToAliasResolverMap().get("title"))
      .setUseFullLocaleNameForSuffix(true);
    assertEquals("{title=title_fr_CA}", manager.getCurrentAliasToSourceMap().toString());
  }
}
