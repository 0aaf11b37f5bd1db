package atg.search.routing.command.search;

import java.beans.PropertyEditorManager;

/**
 * Type safe enum for documenting how to sort typeahead responses
 *
 */
public class TypeAheadSortType extends atg.core.util.Enum {

    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/TypeAheadSortType.java#3 $$Change: 1174377 $";

    //-- Static initialization
    static {
        // Registers the editor once when the class loads, so bean properties of this type can be
        // set from strings.
        PropertyEditorManager.registerEditor(TypeAheadSortType.class,
                                             TypeAheadSortTypeEditor.class);
    }

    //-------------------------------------
    // Represents possible enum values
    //-------------------------------------
    public static final TypeAheadSortType VALUE = new TypeAheadSortType("value", 0);

    public static final TypeAheadSortType ALPHA = new TypeAheadSortType("alpha", 1);

    public static final TypeAheadSortType LENGTH = new TypeAheadSortType("length", 2);

    public static final TypeAheadSortType MATCH = new TypeAheadSortType("match", 3);



    //---------------------------------
    // Ctor
    //---------------------------------
    private TypeAheadSortType(String enumName, int ordinalVal) {
        super(enumName, ordinalVal);
    }

    //---------------------------------
    // Bean Info Editor class
    //---------------------------------
    public static class TypeAheadSortTypeEditor extends atg.core.util.Enum.EnumEditor {
        public final static String CLASS_VERSION =
            "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/TypeAheadSortType.java#3 $$Change: 1174377 $";

        public Class getEnumClass() {
            return TypeAheadSortType.class;
        }
    }

    //-- Looks up a sort type by its name, so callers can use a simple string
    //-- instead of constructing a property editor
    public static TypeAheadSortType valueOf(String pName) {
        // Resolves by name through the base Enum lookup; fromXml passes the raw sort attribute,
        // which may be absent.
        return (TypeAheadSortType) lookup(TypeAheadSortType.class, pName);
    }

}
