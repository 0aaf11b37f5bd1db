/*
 * Defines the string comparison operations as constant instances of atg.core.util.Enum, each with
 * a name and an int value from 0 to 13. valueOf turns a name back into one of these constants.
 * isRangeOp picks out the six operations that take both a start and an end value. StringConstraint
 * uses isRangeOp in both directions: on parse it splits a body into two values, and on output it
 * joins them with "|". A property editor for the type is registered when the class loads.
 */
package atg.search.routing.command.search;

import java.beans.PropertyEditorManager;

public class StringOp
    extends atg.core.util.Enum
{

    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/StringOp.java#3 $$Change: 1174377 $";


    /**
     * Constructor to ensure instances cannot be directly created
     */
    private StringOp (String pName, int pValue)
    {
        // Private, so the constants declared below are the only instances, which is what lets
        // isRangeOp compare by reference.
        super(pName, pValue);
    }



    // ---------------------------------------------------------------

    public static final StringOp EQUAL = new StringOp("equal", 0);


    // ---------------------------------------------------------------

    public static final StringOp GREATER = new StringOp("greater", 1);


    // ---------------------------------------------------------------

    public static final StringOp GREATEREQ = new StringOp("greatereq", 2);


    // ---------------------------------------------------------------

    public static final StringOp LESS = new StringOp("less", 3);


    // ---------------------------------------------------------------

    public static final StringOp LESSEQ = new StringOp("lesseq", 4);


    // ---------------------------------------------------------------

    public static final StringOp BETWEEN = new StringOp("between", 5);


    // ---------------------------------------------------------------

    public static final StringOp WITHIN = new StringOp("within", 6);


    // ---------------------------------------------------------------

    public static final StringOp CONTAINS = new StringOp("contains", 7);

    // ---------------------------------------------------------------

    public static final StringOp STARTS = new StringOp("starts", 8);

    // ---------------------------------------------------------------

    public static final StringOp ENDS = new StringOp("ends", 9);


    // ---------------------------------------------------------------

    public static final StringOp GREATER_LESS = new StringOp("greater-less", 10);


    // ---------------------------------------------------------------

    public static final StringOp GREATER_LESSEQ = new StringOp("greater-lesseq", 11);


    // ---------------------------------------------------------------

    public static final StringOp GREATEREQ_LESS = new StringOp("greatereq-less", 12);


    // ---------------------------------------------------------------

    public static final StringOp GREATEREQ_LESSEQ = new StringOp("greatereq-lesseq", 13);

    static {
          // The static initializer runs after the constants above it, since Java runs static
          // initializers in textual order. It registers StringOpEditor with
          // java.beans.PropertyEditorManager so that bean tools can find an editor for StringOp
          // properties.
          PropertyEditorManager.registerEditor(StringOp.class, StringOpEditor.class);
    }


    /**
     * Property editor for this type.
     */

    public static class StringOpEditor
        extends atg.core.util.Enum.EnumEditor
    {
    
        public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/StringOp.java#3 $$Change: 1174377 $";
        /**
         * @return The enumerated type class for this editor.
         */
        public Class getEnumClass() { return StringOp.class; }
    }


    /**
     * Get an instance of this class referenced by the passed in name.
     */
    public static StringOp valueOf (String pName)
    {
        // The name is the string passed to the constructor: "greatereq-less", for example, names
        // GREATEREQ_LESS, not the field name.
        return (StringOp) lookup(StringOp.class,pName);
    }


    // -----------------------------------
    /**
     * Returns true if opVal is one of the range operations.
     */
    public static boolean isRangeOp (StringOp opVal)
    {
        boolean range = false;
        // Reference comparison against BETWEEN, WITHIN and the four greater/less pairings. A null
        // opVal matches none of them.
        if (opVal==BETWEEN || opVal==WITHIN || opVal==GREATER_LESS || opVal==GREATER_LESSEQ
            || opVal==GREATEREQ_LESS || opVal==GREATEREQ_LESSEQ) 
            range = true;
        // False for null and for the other eight operations: EQUAL, GREATER, GREATEREQ, LESS,
        // LESSEQ, CONTAINS, STARTS and ENDS.
        return range;
    }

}
