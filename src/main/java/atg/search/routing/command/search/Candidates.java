/*
 * Collects statement candidates parsed from a candidates XML element and writes them back as
 * statement elements. fromXmlParser finds the candidates child of a node and turns each statement
 * child into a StatementCandidate through addStatement, getBodyXML emits them in list order, and
 * equality and hashing depend only on that list.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Statement information (number and type, and examples)
 * 
 */
public class Candidates extends SearchXMLObject implements Serializable {
    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Candidates.java#3 $$Change: 1174377 $";

    public Candidates() {}

    /**
     * Null until addStatement or setStatements runs; addStatement creates it on first use, so
     * getStatements may return null.
     */
    private List<StatementCandidate> mStatements;

    @Override
    public boolean equals(Object pObject) {
        if (pObject == null || !(pObject instanceof Candidates))
            return false;
        Candidates r = (Candidates) pObject;
        return Diff.compare(getStatements(), r.getStatements());
    }

    @Override
    public int hashCode() {
        return HashUtil.hashCode(getStatements());
    }

    public void addStatement(StatementCandidate pCandidate) {
        if (mStatements == null)
            mStatements = new ArrayList<StatementCandidate>();
        mStatements.add(pCandidate);
    }

    /**
     * @return the statements
     */
    public List<StatementCandidate> getStatements() {
        return mStatements;
    }

    /**
     * @param pStatements
     *            the statements to set
     */
    public void setStatements(List<StatementCandidate> pStatements) {
        mStatements = pStatements;
    }

    // XML tag names
    private static final String CANDIDATES = "candidates";
    private static final String STATEMENT = "statement";

    /**
     * Returns null when pXml has no candidates child; a candidates child with no statement
     * children yields an object whose list is still null.
     */
    protected static Candidates fromXmlParser(SearchMessageNode pXml) {
        Candidates cans = null;

        SearchMessageNode cansIdx = pXml.getChild(CANDIDATES);
        if (cansIdx != null) {
            cans = new Candidates();
            // Statements are added in the order getChildren yields them, which is also the order
            // getBodyXML writes them back.
            for (SearchMessageNode canIdx : cansIdx.getChildren(STATEMENT)) {
                cans.addStatement(StatementCandidate.fromXmlParser(canIdx));
            }
        }

        return cans;
    }

    @Override
    public String getRequestTag() {
        return CANDIDATES;
    }

    @Override
    protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
        // Skipping a null list lets an empty Candidates serialize without error.
        if (getStatements() != null)
            for (StatementCandidate s : getStatements())
                appendOptionalElem(sb, STATEMENT, s);
    }
}
