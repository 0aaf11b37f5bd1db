package atg.search.routing.command.search;

import java.beans.PropertyEditorManager;

/**
 * Enumerated document sort of a search request, resolved from its name through valueOf.
 */
public class DocSort extends atg.core.util.Enum {

    /**
     * Constructor.
     */
    private DocSort(String pName, int pType) {
        // Private, so these thirteen constants are the only values; each has its own name and a
        // code from 0 to 12.
        super(pName, pType);
    }

    /**
     * Sort by relevance.
     */
    public static final DocSort RELEVANCE = new DocSort("relevance", 0);

    /**
     * Sort by the document address.
     */
    public static final DocSort ADDRESS = new DocSort("address", 1);

    /**
     * Sort alphabetically by title.
     */
    public static final DocSort ALPHA = new DocSort("alpha", 2);

    /**
     * Sort by the document date.
     */
    public static final DocSort DATE = new DocSort("date", 3);

    /**
     * Sort by document set.
     */
    public static final DocSort DOCSET = new DocSort("docset", 4);

    /**
     * Sort by a float property.
     */
    public static final DocSort FLOATPROP = new DocSort("floatprop", 5);

    /**
     * Sort by an integer property.
     */
    public static final DocSort INTPROP = new DocSort("intprop", 6);

    /**
     * Sort by a numeric property.
     */
    public static final DocSort NUMPROP = new DocSort("numprop", 7);

    /**
     * Sort by a string property.
     */
    public static final DocSort STRPROP = new DocSort("strprop", 8);

    /**
     * Sort by a list of sort predicates.
     */
    public static final DocSort PREDICATE = new DocSort("predicate", 9);

    /**
     * Sort by title.
     */
    public static final DocSort TITLE = new DocSort("title", 10);

    /**
     * Sort by document type.
     */
    public static final DocSort TYPE = new DocSort("type", 11);

    /**
     * Sort by URL.
     */
    public static final DocSort URL = new DocSort("url", 12);

    /*
     * Registers the property editor for this enum.
     */
    static {
        // Runs on class load, after all constants are built, so the editor is registered whenever
        // DocSort is in use.
        PropertyEditorManager.registerEditor(DocSort.class, DocSortEditor.class);
    }

    /**
     * Custom Enum Editor implementation.
     */
    public static class DocSortEditor extends atg.core.util.Enum.EnumEditor {
        /**
         * Override Enum's implementation for getEnumClass().
         */
        public Class getEnumClass() {
            // Ties the editor to the class it is registered for in the static block.
            return DocSort.class;
        }
    }

    /**
     * Returns the constant whose name matches, or null for an unknown name.
     */
    public static DocSort valueOf(String pName) {
        // Matches the names given to the constructor, so "strprop" gives STRPROP.
        return (DocSort) lookup(DocSort.class, pName);
    }
}
