package atg.search.routing.command.indexing;

/**
 * In Verity, there is a distinction between the logical view of users/search
 * applications and the physical view of the search collection.  This
 * distinction is important for Verity Local because of its dependence upon the
 * file system, and partitioning being used to increase performance for
 * specialized deployments.  However, the Verity specific nature of the physical
 * layer partitioning should not be exposed in the ATG API, and it would be very
 * awkward to do so along with content and post operations.  This class is used
 * to divide Verity commands along the boundary of the logical layer and the
 * physical layer.
 *
 * <p> This enumeration indicates what partition layer a Verity search command
 * operates on.
 *
 */
public class IndexingLayer extends atg.core.util.Enum {
  /** CLASS_VERSION string <code>"$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/IndexingLayer.java#3 $$Change: 1174377 $"</code> */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/IndexingLayer.java#3 $$Change: 1174377 $";

  //------------------------------------------------------------
  
  private IndexingLayer(String enumName, int ordinalVal) {
    // Ordinals are 0 for logical and 1 for physical; keep them unique per type.
    super(enumName, ordinalVal);
  }

  //------------------------------------------------------------

  /**
   * The command applies to the logical partition layer.
   */
  public static final IndexingLayer LOGICAL = new IndexingLayer("logical", 0);

  //------------------------------------------------------------
  /**
   * The command applies to the physical partition layer.
   */
  public static final IndexingLayer PHYSICAL = new IndexingLayer("physical", 1);

}
