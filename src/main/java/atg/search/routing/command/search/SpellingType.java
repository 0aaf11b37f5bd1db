/*
 * An enumeration-style class with two named constants at ordinals 0 and 1, resolved by name
 * through valueOf. It registers a property editor when the class loads, so bean property text can
 * be converted into these constants.
 */
package atg.search.routing.command.search;

import java.beans.PropertyEditorManager;

public class SpellingType extends atg.core.util.Enum {

    static public String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/SpellingType.java#3 $$Change: 1174377 $";

    protected SpellingType(String enumName, int ordinalVal) {
        super(enumName, ordinalVal); 
    }
    /**
     * Gives the base Enum editor the concrete class whose constants it should convert.
     */
    public static class SpellingTypeEditor extends atg.core.util.Enum.EnumEditor {
        public static final String CLASS_VERSION =
            "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/SpellingType.java#3 $$Change: 1174377 $";
        public Class getEnumClass() { 
            return SpellingType.class; 
        }
    }

    static { 
        // Runs once at class initialization, before the constants below are built, because static
        // code runs in textual order; registration does not need the instances.
        PropertyEditorManager.registerEditor(SpellingType.class, SpellingTypeEditor.class);
    }
    public static final SpellingType INTERNAL = new SpellingType("internal", 0);
    public static final SpellingType WINTERTREE = new SpellingType("wintertree", 1);
    public static SpellingType valueOf(String pName) {
        return (SpellingType) lookup(SpellingType.class, pName);
    }

}
