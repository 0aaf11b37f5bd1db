/*
 * Defines four case values, lower, upper, mixed and any, with ordinals 0 to 3 on top of
 * atg.core.util.Enum, and registers CaseEditor as the JavaBeans property editor for the Case type
 * so text values can be converted through it.
 */
package atg.search.routing.command.search;

import java.beans.PropertyEditorManager;

public class Case extends atg.core.util.Enum {
    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Case.java#3 $$Change: 1174377 $";

    protected Case(String enumName, int ordinalVal) {
        super(enumName, ordinalVal);
    }

    // The editor is registered before the constants are created
    static {
        PropertyEditorManager.registerEditor(Case.class, CaseEditor.class);
    }

    public static final Case LOWER = new Case("lower", 0);
    public static final Case UPPER = new Case("upper", 1);
    public static final Case MIXED = new Case("mixed", 2);
    public static final Case ANY = new Case("any", 3);

    public static class CaseEditor extends atg.core.util.Enum.EnumEditor {
        public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Case.java#3 $$Change: 1174377 $";

        public Class getEnumClass() {
            return Case.class;
        }
    }

    /**
     * Resolves a name such as "upper" through Enum.lookup scoped to the Case class, then casts the
     * result to Case.
     */
    public static Case valueOf(String pName) {
        return (Case) lookup(Case.class, pName);
    }
}
