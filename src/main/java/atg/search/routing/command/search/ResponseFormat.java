package atg.search.routing.command.search;

import java.beans.PropertyEditorManager;
import java.util.Iterator;

/**
 * Enumerated search response format, "comp" or "norm", looked up by name.
 */
public class ResponseFormat extends atg.core.util.Enum {
    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ResponseFormat.java#3 $$Change: 1174377 $";

    /**
     * Search response format "comp".
     */
    public static final ResponseFormat COMP;

    /**
     * Search response format "norm".
     */
    public static final ResponseFormat NORM;

    /*
     * Registers the property editor, then creates the values.
     */
    static {
        // The editor is registered before the constants are built; the editor class name differs
        // from this type but getEnumClass ties it to ResponseFormat.
        PropertyEditorManager.registerEditor(ResponseFormat.class, DocSortPropValEditor.class);
        COMP = new ResponseFormat("comp", 0);
        NORM = new ResponseFormat("norm", 1);
    }

    /**
     * Constructor.
     */
    private ResponseFormat(String pName, int pType) {
        super(pName, pType);
    }

    /**
     * Custom Enum Editor implementation.
     */
    public static class DocSortPropValEditor extends atg.core.util.Enum.EnumEditor {
        public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ResponseFormat.java#3 $$Change: 1174377 $";

        /**
         * Override Enum's implementation for getEnumClass().
         */
        public Class getEnumClass() {
            return ResponseFormat.class;
        }
    }

    /**
     * Return iterator over ResponseFormat values.
     */
    public static Iterator getIterator() {
        // Iterates the values registered for this class, which are COMP and NORM once the static
        // block has run.
        return iterator(ResponseFormat.class);
    }

    /**
     * Factory method.
     */
    public static ResponseFormat valueOf(String pName) {
        return (ResponseFormat) lookup(ResponseFormat.class, pName);
    }
}
