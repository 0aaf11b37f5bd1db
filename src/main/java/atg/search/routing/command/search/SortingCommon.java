package atg.search.routing.command.search;

/**
 * SortingCommon An enumeration of sorting types.
 */

public class SortingCommon extends atg.core.util.Enum {
    /**
     * a version string.
     */
    static public String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/SortingCommon.java#3 $$Change: 1174377 $";

    /**
     * Protected so the only instances are the constants below plus any subclass constants.
     */
    protected SortingCommon(String enumName, int ordinalVal) {
        super(enumName, ordinalVal);
    }

    /**
     * Sort by searchable document attributes.
     */
    static public final SortingCommon   DOCUMENT = new SortingCommon("document", 0);

    /**
     * Sort by metadata - the value of an attribute, rather than a searchable attribute.
     */
    static public final SortingCommon   PROPERTY = new SortingCommon("property", 1);


    /**
     * Returns the SortingCommon with the name "document" or "property"
     *
     * @return SortingCommon.
     */
    static public SortingCommon valueOf(String pName) {
        // Lookup is by the enum name string, so the argument must match "document" or "property"
        // as written.
        return (SortingCommon) lookup(SortingCommon.class, pName);
    }

}
