/*
 * Defines a closed set of two relevance kinds, "statement" (0) and "item" (1), on the platform
 * Enum base. It also registers a property editor so that configuration text can be turned into
 * these instances.
 */
package atg.search.routing.command.search;

import java.beans.PropertyEditorManager;

public class RelevanceType extends atg.core.util.Enum {
    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RelevanceType.java#3 $$Change: 1174377 $";

    /**
     * Constructor.
     */
    private RelevanceType(String pName, int pType) {
        // The constructor is private, so STATEMENT and ITEM are the only instances this class
        // creates.
        super(pName, pType);
    }

    public static final RelevanceType STATEMENT = new RelevanceType("statement", 0);

    public static final RelevanceType ITEM = new RelevanceType("item", 1);

    /*
     * Registers the property editor for this enum.
     */
    static {
        PropertyEditorManager.registerEditor(RelevanceType.class, RelevanceTypeEditor.class);
    }

    /**
     * Custom Enum Editor implementation.
     */
    public static class RelevanceTypeEditor extends atg.core.util.Enum.EnumEditor {
        public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RelevanceType.java#3 $$Change: 1174377 $";

        /**
         * Override Enum's implementation for getEnumClass().
         */
        public Class getEnumClass() {
            // Tells the inherited editor logic which enum class it serves.
            return RelevanceType.class;
        }
    }

    public static RelevanceType valueOf(String pName) {
        // Looks up the instance registered under the given name, so "item" yields ITEM. The cast
        // is needed because lookup is typed more generally than RelevanceType.
        return (RelevanceType) lookup(RelevanceType.class, pName);
    }

}
