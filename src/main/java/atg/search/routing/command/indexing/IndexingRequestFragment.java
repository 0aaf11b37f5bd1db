/*
 * Base for indexing requests that have no indexing type of their own: getIndexingType always
 * answers NONE, and subclasses supply the tag and XML.
 */
package atg.search.routing.command.indexing;

/**
 * Indexing Command Fragment.
 */
public abstract class IndexingRequestFragment
  extends IndexingRequest
{
  public static String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/IndexingRequestFragment.java#3 $$Change: 1174377 $";

  @Override
  public IndexingType getIndexingType()
  {
    return IndexingType.NONE;
  }
}
