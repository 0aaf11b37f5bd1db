package atg.repository.search.indexing.specifier;

import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * Tests the lookups of property types by name and code.
 */
public class PropertyTypeEnumTest
{
  /**
   * Known names and codes give their type, "number" gives integer, and an
   * unknown name or code gives UNKNOWN.
   */
  @Test
  public void testLookups()
  {
    assertSame(PropertyTypeEnum.STRING, PropertyTypeEnum.getEnumFromString("string"));
    // "number" is an alias that resolves to INTEGER.
    assertSame(PropertyTypeEnum.INTEGER, PropertyTypeEnum.getEnumFromString("number"));
    assertSame(PropertyTypeEnum.UNKNOWN, PropertyTypeEnum.getEnumFromString("colour"));
    // Unknown names and unknown codes both give UNKNOWN rather than null.
    assertSame(PropertyTypeEnum.UNKNOWN, PropertyTypeEnum.getEnumFromInt(42));
  }
}
