/*
 * Extends ItemRetrieval with an optional Candidates element. fromXmlParser looks for a
 * "statementRetrieval" child of the given node and returns null when there is none. Otherwise it
 * builds an instance whose term lookup, boolean logic, limits and candidates are each parsed from
 * that child. getBodyXML writes the inherited body first and then the candidates. equals and
 * hashCode look only at the candidates.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

/**
 * StatementRetrieval Specification for retrieving statements.
 */

public class StatementRetrieval extends ItemRetrieval {
    /**
     * a version string.
     */
    static public String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/StatementRetrieval.java#3 $$Change: 1174377 $";


    private Candidates mCandidates;


    static final private String STATEMENT_RETRIEVAL = "statementRetrieval";
    static final private String CANDIDATES = "candidates";


    // ---------------------------------------- boilerplate methods ---------------------------------------------------------

    @Override
    public boolean equals(final Object pObject) {
        // Equality uses only candidates, so two instances with equal candidates compare equal
        // whatever their inherited term lookup, boolean logic and limits are.
        if (pObject == null || !(pObject instanceof StatementRetrieval)) {
            return false;
        }
        StatementRetrieval r = (StatementRetrieval) pObject;
        return Diff.compare(getCandidates(), r.getCandidates());
    }


    @Override
    public int hashCode() {
        return HashUtil.hashCode(getCandidates());
    }


    // ---------------------------------------- bean methods ----------------------------------------------------------------


    public Candidates getCandidates() {
        return mCandidates;
    }


    public void setCandidates(Candidates pCandidates) {
        mCandidates = pCandidates;
    }


    // ----------------------------------- command-specific methods ------------------------------------------------------


    @Override
    public String getRequestTag() {
        return STATEMENT_RETRIEVAL;
    }


    @Override
    protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
        // The inherited elements are written first, so the candidates element always comes after
        // them in the body.
        super.getBodyXML(sb);
        appendOptionalElem(sb, CANDIDATES, getCandidates());
    }


    // ----------------------------------------------- parsing methods --------------------------------------------------------


    protected static StatementRetrieval fromXmlParser(SearchMessageNode pXml) {
        StatementRetrieval sr = null;
        // The argument is the parent node; the statementRetrieval element is looked up beneath it.
        SearchMessageNode srIdx = pXml.getChild(STATEMENT_RETRIEVAL);
        if(srIdx != null){
            sr = new StatementRetrieval();
            // Each part is parsed from the found child node, srIdx, not from the parent pXml.
            sr.setTermLookup(TermLookup.fromXmlParser(srIdx));
            sr.setBooleanLogic(BooleanLogic.fromXmlParser(srIdx));
            sr.setLimits(Limits.fromXmlParser(srIdx));
            sr.setCandidates(Candidates.fromXmlParser(srIdx));
        }
        // This is null when the parent has no statementRetrieval child.
        return sr;
    }
}
