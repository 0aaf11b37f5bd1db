/*
 * Fixed set of indexing command types built on a named-ordinal enum base class. Each constant
 * pairs a lowercase name with a code, and getCode and lookupType convert between a constant and
 * its code. NUM_TYPES takes code 5, which equals the number of constants declared before it.
 */
package atg.search.routing.command.indexing;

/**
 * Indexing Command Types.
 */
public class IndexingType
  extends atg.core.util.Enum
{
  public static String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/IndexingType.java#3 $$Change: 1174377 $";

  /** sets Enum Type */
  private IndexingType(String enumName, int ordinalVal)
  {
    super(enumName, ordinalVal);
  }

  public static final IndexingType PRE = new IndexingType("pre", 0);
  public static final IndexingType CONTENT = new IndexingType("content", 1);
  public static final IndexingType POST = new IndexingType("post", 2);
  public static final IndexingType UTIL = new IndexingType("util", 3);
  public static final IndexingType NONE = new IndexingType("none", 4);
  public static final IndexingType NUM_TYPES = new IndexingType("numtypes", 5);

  public int getCode()
  {
    return getOrdinal();
  }

  /** Looks up the type for the given code */
  public static IndexingType lookupType(int code)
  {
    // Looks the code up in the base class registry for this class and casts the result; for
    // example, code 1 gives CONTENT.
    return (IndexingType) lookup(IndexingType.class, code);
  }
}
