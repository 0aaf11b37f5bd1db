package atg.search.routing.command.search;

import java.beans.PropertyEditorManager;

/**
 * Enumerated outcome of a diagnostic test, resolved from its name through valueOf.
 */
public class DiagnosticStatus extends atg.core.util.Enum {

    /**
     * Constructor.
     */
    private DiagnosticStatus(String pName, int pType) {
        // Private, so PASS and FAIL are the only instances.
        super(pName, pType);
    }

    /**
     * The test passed.
     */
    public static final DiagnosticStatus PASS = new DiagnosticStatus("pass", 0);

    /**
     * The test failed.
     */
    public static final DiagnosticStatus FAIL = new DiagnosticStatus("fail", 1);

    /*
     * Registers the property editor for this enum.
     */
    static {
        // Runs when the class is loaded, after PASS and FAIL are built, so the editor is
        // registered whenever the class is in use.
        PropertyEditorManager.registerEditor(DiagnosticStatus.class, DiagnosticStatusEditor.class);
    }

    /**
     * Custom Enum Editor implementation.
     */
    public static class DiagnosticStatusEditor extends atg.core.util.Enum.EnumEditor {
        /**
         * Override Enum's implementation for getEnumClass().
         */
        public Class getEnumClass() {
            return DiagnosticStatus.class;
        }
    }

    /**
     * Returns the constant whose name matches, or null for an unknown name.
     */
    public static DiagnosticStatus valueOf(String pName) {
        // Matches the names given to the constructor, so "fail" gives FAIL.
        return (DiagnosticStatus) lookup(DiagnosticStatus.class, pName);
    }
}
