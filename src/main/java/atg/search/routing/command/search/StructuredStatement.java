package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchRequestFragment;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.beans.PropertyEditorManager;
import java.util.Iterator;

/**
 * Represent an explicitly structured query.
 * That is, a statement that is broken down into query terms.
 */
public class StructuredStatement
    extends SearchRequestFragment
{

    /**
     * A named query statement: the name is a required attribute, the query text is the required
     * body, and op, mode, strategy, weight, threshold and mutex are optional attributes.
     */
    public static String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/StructuredStatement.java#3 $$Change: 1174377 $";

    // ---------- Property: Name
    private String  mName;

    // ---------- Property: Op
    private Operator mOp;

    // ---------- Property: Mode
    private Mode mMode;

    // ---------- Property: Strategy
    private Strategy mStrategy;

    // ---------- Property: Weight
    private Integer mWeight;

    // ---------- Property: Threshold
    private Integer mThreshold;

    // ---------- Property: Mutex
    private Boolean mMutex;

    // ---------- Statement text
    private String  mQueryText;



    // ---------- XML Tags
    private static final String STATEMENT = "statement";


    // ---------- Subtags
    private static final String NAME = "name";
    private static final String OP = "op";
    private static final String MODE = "mode";
    private static final String STRATEGY = "strategy";
    private static final String WEIGHT = "weight";
    private static final String THRESHOLD = "threshold";
    private static final String MUTEX = "mutex";



    /**
     * True only when both name and query text are missing; either one alone makes it non-null.
     */
    public boolean isNull () {
        return (getName() == null && getQueryText() == null);
    }

    
    // ---------- Equals()

    // ---------------------------------------------------------------
    /**
     * Returns true if this StructuredStatement is equivalent to the
     * structured statement passed in.
     */
    public boolean equals (Object pObject)
    {
        if (pObject != null && pObject instanceof StructuredStatement) {
            StructuredStatement r = (StructuredStatement) pObject;
            // Mode is compared as well; hashCode covers the same fields, keeping the two consistent.
            return
              Diff.compare(getName(), r.getName()) &&
              Diff.compare(getOp(), r.getOp()) &&
              Diff.compare(getMode(), r.getMode()) &&
              Diff.compare(getStrategy(), r.getStrategy()) &&
              Diff.compare(getWeight(), r.getWeight()) &&
              Diff.compare(getThreshold(), r.getThreshold()) &&
              Diff.compare(getMutex(), r.getMutex()) &&
              Diff.compare(getQueryText(), r.getQueryText());
        } else {
            return false;
        }
    }


    // ---------- HashCode()

    // ---------------------------------------------------------------
    /**
     * Returns a hash code for this StructuredStatement
     */
    public int hashCode ()
    {
        // Sum of the field hashes over the same fields as equals; any field added to equals
        // must be added here too.
        return
          HashUtil.hashCode(getName()) +
          HashUtil.hashCode(getOp()) +
          HashUtil.hashCode(getMode()) +
          HashUtil.hashCode(getStrategy()) +
          HashUtil.hashCode(getWeight()) +
          HashUtil.hashCode(getThreshold()) +
          HashUtil.hashCode(getMutex()) +
          HashUtil.hashCode(getQueryText());
    }


    // ---------- Property: getName

    // ---------------------------------------------------------------
    public String getName () {
        return mName;
    }



    // ---------------------------------------------------------------
    public String getQueryText () {
        return mQueryText;
    }



    // ---------- Property: getOp

    // ---------------------------------------------------------------
    public Operator getOp () {
        return mOp;
    }


    // ---------- Property: getMode

    // ---------------------------------------------------------------
    public Mode getMode () {
        return mMode;
    }


    // ---------- Property: getStrategy

    // ---------------------------------------------------------------
    public Strategy getStrategy () {
        return mStrategy;
    }
    
    
    // ---------- Property: getWeight

    // ---------------------------------------------------------------
    public Integer getWeight () {
        return mWeight;
    }


    // ---------- Property: getThreshold

    // ---------------------------------------------------------------
    public Integer getThreshold () {
        return mThreshold;
    }


    // ---------- Property: getMutex

    // ---------------------------------------------------------------
    public Boolean getMutex () {
        return mMutex;
    }



    // ---------- Property: Name

    // ---------------------------------------------------------------
    /**
     * Specify an (optional) name for a component of a structured statement.
     * @param pName The query component name.
     */
    public void setName (String pName) {
        mName = pName;
    }




    // ---------- Property: QueryText

    // ---------------------------------------------------------------
    /**
     * Specify the query statement / text.
     *
     * @param pText The query text.
     */
    public void setQueryText (String pText) {
        mQueryText = pText;
    }


    // ---------- Property: setOp

    // ---------------------------------------------------------------
    /**
     * Specify the operator in query terms when combining them into
     * the query.
     *
     * @param pOp The operator.
     */
    public void setOp (Operator pOp) {
        mOp = pOp;
    }


    // ------------------------------
    /**
     * Set the query mode for the statement.
     */
    public void setMode (Mode pMode) {
        mMode = pMode;
    }

    // ------------------------------
    /**
     * Set the query strategy for the statement.
     */
    public void setStrategy (Strategy pStrategy) {
        mStrategy = pStrategy;
    }

    // ------------------------------
    /**
     * Set the query weight for the statement.
     */
    public void setWeight (Integer pWeight) {
        mWeight = pWeight;
    }

    // ------------------------------
    /**
     * Set the query threshold for the statement.
     */
    public void setThreshold (Integer pThreshold) {
        mThreshold = pThreshold;
    }

    // ------------------------------
    /**
     * Set the query mutex for the statement.
     */
    public void setMutex (Boolean pMutex) {
        mMutex = pMutex;
    }


    // ---------- Overridden
    // SearchXMLObject

    // ---------------------------------------------------------------
    /**
     * Returns the xml string for this StructuredStatement's attributes.
     */
    protected void getAttributeXML(StringBuilder sb)
        throws IncompleteCommandException
    {
        // Name and query text are both required for serialization, even though setName documents
        // the name as optional.
        appendRequiredAttr(sb, NAME, getName());
        appendOptionalAttr(sb, OP, getOp());
        appendOptionalAttr(sb, MODE, getMode());
        appendOptionalAttr(sb, STRATEGY, getStrategy());
        appendOptionalAttr(sb, WEIGHT, getWeight());
        appendOptionalAttr(sb, THRESHOLD, getThreshold());
        appendOptionalAttr(sb, MUTEX, getMutex());
    }



    // ---------------------------------------------------------------
    /**
     * Returns the xml string for this statement's query text.
     */
    protected void getBodyXML(StringBuilder sb)
        throws IncompleteCommandException
    {
        // A statement with no query text goes through appendRequiredValue, which declares
        // IncompleteCommandException.
        appendRequiredValue(sb, getQueryText());
    }



    // ---------- getRequestTag

    // ---------------------------------------------------------------
    /**
     * Returns the top level search request tag / xml element
     */
    public String getRequestTag ()
    {
        return STATEMENT;
    }


    // ---------- fromXmlParser

    // ---------------------------------------------------------------
    /**
     * Return an instance of the StructuredStatement built from the xml passed in.
     */
    protected static StructuredStatement fromXmlParser(SearchMessageNode pXml)
    {
        StructuredStatement ss = new StructuredStatement();
        ss.setName(pXml.getStringAttrVal(NAME));
        // Each enum attribute is resolved by its name through lookup, and the result is stored as
        // the attribute's value.
        ss.setOp(Operator.valueOf(pXml.getStringAttrVal(OP)));
        ss.setMode(Mode.valueOf(pXml.getStringAttrVal(MODE)));
        ss.setStrategy(Strategy.valueOf(pXml.getStringAttrVal(STRATEGY)));
        ss.setWeight(pXml.getIntegerAttrVal(WEIGHT));
        ss.setThreshold(pXml.getIntegerAttrVal(THRESHOLD));
        ss.setMutex(pXml.getBooleanAttrVal(MUTEX));
        // The body is read with getStringElementVal, whereas StemLookup and StringConstraint use
        // getValue.
        ss.setQueryText(pXml.getStringElementVal());
        return ss;
    }


    // ************************************************************
    // ************************************************************
    // ---------- Query Strategy Enumerated Type
    /**
     * Values for the strategy attribute of the statement element.
     */
    public static class Strategy
        extends atg.core.util.Enum
    {
        public static final String CLASS_VERSION =
            "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/StructuredStatement.java#3 $$Change: 1174377 $";

        private Strategy (String pName, int pValue) {
            super(pName, pValue);
        }

    
        // ---------------------------------------------------------------

        public static final Strategy NORMAL = new Strategy("normal", 0);


        // ---------------------------------------------------------------

        public static final Strategy EXPAND = new Strategy("expand", 1);


        // ---------------------------------------------------------------

        public static final Strategy EVERYTHING = new Strategy("everything", 2);

        // ---------------------------------------------------------------

        public static final Strategy RESTRICT = new Strategy("restrict", 3);

        // ---------------------------------------------------------------

        public static final Strategy EXACT = new Strategy("exact", 4);

        static {
              // Registers the editor at class load so a strategy can be set from text.
              PropertyEditorManager.registerEditor(Strategy.class, StrategyEditor.class);
        }

        
        /**
         * Iterates over the strategy instances registered for this class.
         */
        public static Iterator getIterator () {
            return iterator(Strategy.class);
        }

        /**
         * Property editor for this type.
         */
        public static class StrategyEditor
            extends atg.core.util.Enum.EnumEditor
        {
        
            public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/StructuredStatement.java#3 $$Change: 1174377 $";
            /**
             * @return The enumerated type class for this editor.
             */
            public Class getEnumClass() { return Strategy.class; }
        }


        public static Strategy valueOf (String pName)
        {
            return (Strategy) lookup(Strategy.class,pName);
        }
    }




    // ---------- Query Mode Enumerated Type
    /**
     * Values for the mode attribute of the statement element.
     */
    public static class Mode
        extends atg.core.util.Enum
    {
      public static final String CLASS_VERSION =
          "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/StructuredStatement.java#3 $$Change: 1174377 $";

        private Mode (String pName, int pValue)
        {
            super(pName, pValue);
        }


        // ---------------------------------------------------------------

        public static final Mode NLP = new Mode("nlp", 0);


        // ---------------------------------------------------------------

        public static final Mode BOOLEAN = new Mode("boolean", 1);

        // ---------------------------------------------------------------

        public static final Mode KEYWORD = new Mode("keyword", 2);

        // ---------------------------------------------------------------

        public static final Mode AND = new Mode("and", 3);

        // ---------------------------------------------------------------

        public static final Mode ALL = new Mode("all", 4);

        // ---------------------------------------------------------------

        public static final Mode BOOLEAN_STMT = new Mode("booleanstmt", 5);

        // ---------------------------------------------------------------

        public static final Mode BOOLEAN_DOC = new Mode("booleandoc", 6);

        static {
              // Registers the editor at class load so a mode can be set from text.
              PropertyEditorManager.registerEditor(Mode.class, ModeEditor.class);
        }

        /**
         * Property editor for this type.
         */
        public static class ModeEditor
            extends atg.core.util.Enum.EnumEditor
        {
        
        public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/StructuredStatement.java#3 $$Change: 1174377 $";
            /**
             * @return The enumerated type class for this editor.
             */
            public Class getEnumClass() { return Mode.class; }
        }


        public static Mode valueOf (String pName)
        {
            return (Mode) lookup(Mode.class,pName);
        }

    }


    // ---------- Statement Operator Enumerated Type
    /**
     * Values for the op attribute of the statement element.
     */
    public static class Operator
        extends atg.core.util.Enum
    {
    
        public static final String CLASS_VERSION =
            "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/StructuredStatement.java#3 $$Change: 1174377 $";

        private Operator (String pName, int pValue)
        {
            super(pName, pValue);
        }

        // ---------------------------------------------------------------

        public static final Operator REQUIRED = new Operator("required", 0);

        // ---------------------------------------------------------------

        public static final Operator NEGATIVE = new Operator("negative", 1);

        // ---------------------------------------------------------------

        public static final Operator OPTIONAL = new Operator("optional", 2);

        static {
            // Registers the editor at class load so an operator can be set from text.
            PropertyEditorManager.registerEditor(Operator.class, OperatorEditor.class);
        }


        public static Iterator getIterator () {
            return iterator(Operator.class);
        }


        /**
         * Property editor for this type.
         */
        public static class OperatorEditor
            extends atg.core.util.Enum.EnumEditor
        {
        
            public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/StructuredStatement.java#3 $$Change: 1174377 $";
            /**
             * @return The enumerated type class for this editor.
             */
            public Class getEnumClass() { return Operator.class; }
        }


        public static Operator valueOf (String pName)
        {
            return (Operator) lookup(Operator.class,pName);
        }
    }

}
