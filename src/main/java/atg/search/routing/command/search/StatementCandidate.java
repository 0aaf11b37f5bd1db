package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;

/**
 * StatementCandidate More statements to iterate through.
 */

public class StatementCandidate extends SearchXMLObject implements Serializable {
    /**
     * a version string.
     */
    static public String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/StatementCandidate.java#3 $$Change: 1174377 $";


    /**
     * The text may be a statement, passage or relationship, and forms the element body.
     */
    private String mStatement;
    /**
     * Primitive fields default to 0 and 0.0, so an unset index or relevance is still written out
     * as zero.
     */
    private int mIndex;
    private String mField;
    private float mRelevance;

    static final private String STATEMENT = "statement";
    static final private String INDEX = "index";
    static final private String FIELD = "field";
    static final private String RELEVANCE = "relevance";


    // ---------------------------------------- boilerplate methods ---------------------------------------------------------

    @Override
    public boolean equals(final Object pObject) {
        if (pObject == null || !(pObject instanceof StatementCandidate)) {
            return false;
        }
        StatementCandidate r = (StatementCandidate) pObject;
        // Relevance is compared through Diff after boxing, so equality of floats follows
        // Float.equals.
        return
            Diff.compare(getStatement(), r.getStatement()) &&
            Diff.compare(getIndex(), r.getIndex()) &&
            Diff.compare(getField(), r.getField()) &&
            Diff.compare(getRelevance(), r.getRelevance());
    }


    @Override
    public int hashCode() {
        return HashUtil.hashCode(getStatement()) +
               HashUtil.hashCode(getIndex()) +
               HashUtil.hashCode(getField()) +
               HashUtil.hashCode(getRelevance());
    }


    // ---------------------------------------- bean methods ----------------------------------------------------------------


    /**
     * This can be a statement or a passage or a relationship.
     */
    public String getStatement() {
        return mStatement;
    }


    /**
     * This can be a statement or a passage or a relationship.
     */
    public void setStatement(String pStatement) {
        mStatement = pStatement;
    }


    /**
     * Non-negative index of this statement candidate, relative to the document being processed.
     */
    public int getIndex() {
        return mIndex;
    }


    /**
     * Non-negative index of this statement candidate, relative to the document being processed.
     */
    public void setIndex(int pIndex) {
        mIndex = pIndex;
    }


    /**
     * The field that the statement is drawn from.
     */
    public String getField() {
        return mField;
    }


    /**
     * The field that the statement is drawn from.
     */
    public void setField(String pField) {
        mField = pField;
    }


    /**
     * Relevance of this statement.
     */
    public float getRelevance() {
        return mRelevance;
    }


    /**
     * Relevance of this statement.
     */
    public void setRelevance(float pRelevance) {
        mRelevance = pRelevance;
    }


    // ----------------------------------- command-specific methods ------------------------------------------------------


    @Override
    public String getRequestTag() {
        return STATEMENT;
    }


    @Override
    protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
        // Index and relevance are always emitted because primitives can't be null; only a null
        // field is left out.
        appendOptionalAttr(sb, INDEX, getIndex());
        appendOptionalAttr(sb, FIELD, getField());
        appendOptionalAttr(sb, RELEVANCE, getRelevance());
    }


    @Override
    protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
        // Required body; a null statement makes serialization fail.
        appendRequiredValue(sb, getStatement());
    }


    // ---------------------------------------------- xml parsing methods -------------------------------------------------------

    protected static StatementCandidate fromXmlParser(SearchMessageNode pXml) {
        // Missing index or relevance attributes take whatever the int and float attribute readers
        // return for an absent attribute.
        StatementCandidate sc  = new StatementCandidate();
        sc.setStatement(pXml.getValue());
        sc.setIndex(pXml.getIntAttrVal(INDEX));
        sc.setField(pXml.getStringAttrVal(FIELD));
        sc.setRelevance(pXml.getFloatAttrVal(RELEVANCE));
        return sc;
    }
}
