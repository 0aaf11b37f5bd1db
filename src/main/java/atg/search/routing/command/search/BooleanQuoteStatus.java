package atg.search.routing.command.search;

import java.beans.PropertyEditorManager;

/**
 * BooleanQuoteStatus represents the quote status that processing has applied
 * to the text of an Atom in a Boolean Statement.
 * 
 */
public class BooleanQuoteStatus extends atg.core.util.Enum {
    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/BooleanQuoteStatus.java#3 $$Change: 1174377 $";

    /**
     * Private so the four constants below are the only instances; valueOf resolves names only to
     * these.
     */
    private BooleanQuoteStatus(String enumName, int ordinalVal) {
        super(enumName, ordinalVal);
    }

    /**
     * No quote status has been applied.
     */
    public static final BooleanQuoteStatus NONE = new BooleanQuoteStatus("none", 0);

    /**
     * The text would not normally have been quoted. The specified quotes should
     * be ignored.
     */
    public static final BooleanQuoteStatus IGNORE = new BooleanQuoteStatus("ignore", 1);

    /**
     * The text would normally have been quoted and should continue to be quoted
     * exactly as specified.
     */
    public static final BooleanQuoteStatus FAIL = new BooleanQuoteStatus("fail", 2);

    /**
     * The text would not normally have been quoted, the quotes are not
     * specified and should be added in the Search system.
     */
    public static final BooleanQuoteStatus SUCCEED = new BooleanQuoteStatus("succeed", 3);

    static {
        // The static quote status variables must be initialized before this
        // is called
        PropertyEditorManager.registerEditor(BooleanQuoteStatus.class,
                BooleanQuoteStatusEditor.class);
    }

    public static class BooleanQuoteStatusEditor extends atg.core.util.Enum.EnumEditor {
        public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/BooleanQuoteStatus.java#3 $$Change: 1174377 $";

        public Class getEnumClass() {
            return BooleanQuoteStatus.class;
        }
    }

    /**
     * Looks up by the name given to a constant, such as "ignore"; the cast holds because the
     * lookup is keyed by this class.
     */
    public static BooleanQuoteStatus valueOf(String pName) {
        return (BooleanQuoteStatus) lookup(BooleanQuoteStatus.class, pName);
    }
}
