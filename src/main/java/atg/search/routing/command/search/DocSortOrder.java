package atg.search.routing.command.search;

import java.beans.PropertyEditorManager;

/**
 * Enumerated document sort order, resolved from its name through valueOf.
 */
public class DocSortOrder extends atg.core.util.Enum {

    /**
     * Constructor.
     */
    private DocSortOrder(String pName, int pType) {
        // Private, so ASCENDING and DESCENDING are the only values.
        super(pName, pType);
    }

    /**
     * Ascending order.
     */
    public static final DocSortOrder ASCENDING = new DocSortOrder("ascending", 0);

    /**
     * Descending order.
     */
    public static final DocSortOrder DESCENDING = new DocSortOrder("descending", 1);

    /*
     * Registers the property editor for this enum.
     */
    static {
        // Runs on class load, so the editor is registered whenever DocSortOrder is in use.
        PropertyEditorManager.registerEditor(DocSortOrder.class, DocSortOrderEditor.class);
    }

    /**
     * Custom Enum Editor implementation.
     */
    public static class DocSortOrderEditor extends atg.core.util.Enum.EnumEditor {
        /**
         * Override Enum's implementation for getEnumClass().
         */
        public Class getEnumClass() {
            return DocSortOrder.class;
        }
    }

    /**
     * Returns the constant whose name matches, or null for an unknown name.
     */
    public static DocSortOrder valueOf(String pName) {
        // Matches the constructor names, so "descending" gives DESCENDING.
        return (DocSortOrder) lookup(DocSortOrder.class, pName);
    }
}
