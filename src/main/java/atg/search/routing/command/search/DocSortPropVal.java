package atg.search.routing.command.search;

import java.beans.PropertyEditorManager;

/**
 * Enumerated choice of the value to sort on when a sort property has several values, resolved from its name through valueOf.
 */
public class DocSortPropVal extends atg.core.util.Enum {

    /**
     * Constructor.
     */
    private DocSortPropVal(String pName, int pType) {
        // Private, so FIRST, LAST, LOW and HIGH are the only values, with codes 0 to 3.
        super(pName, pType);
    }

    /**
     * The first value.
     */
    public static final DocSortPropVal FIRST = new DocSortPropVal("first", 0);

    /**
     * The last value.
     */
    public static final DocSortPropVal LAST = new DocSortPropVal("last", 1);

    /**
     * The lowest value.
     */
    public static final DocSortPropVal LOW = new DocSortPropVal("low", 2);

    /**
     * The highest value.
     */
    public static final DocSortPropVal HIGH = new DocSortPropVal("high", 3);

    /*
     * Registers the property editor for this enum.
     */
    static {
        // Runs on class load, after the constants are built, so the editor is registered whenever
        // the class is in use.
        PropertyEditorManager.registerEditor(DocSortPropVal.class, DocSortPropValEditor.class);
    }

    /**
     * Custom Enum Editor implementation.
     */
    public static class DocSortPropValEditor extends atg.core.util.Enum.EnumEditor {
        /**
         * Override Enum's implementation for getEnumClass().
         */
        public Class getEnumClass() {
            return DocSortPropVal.class;
        }
    }

    /**
     * Returns the constant whose name matches, or null for an unknown name.
     */
    public static DocSortPropVal valueOf(String pName) {
        // Matches the constructor names, so "high" gives HIGH.
        return (DocSortPropVal) lookup(DocSortPropVal.class, pName);
    }
}
