/*
 * Collects Multiplier entries in order and maps them to and from a multipliers element, with one
 * multiply child per entry. Parsing looks for the multipliers child of the given node, converts
 * each multiply child with Multiplier.fromXmlParser and adds it through addMultiplier.
 * Serialization writes the entries back in list order. Equality and hashing depend on the list
 * alone.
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

public class Multipliers extends SearchXMLObject implements Serializable {
    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Multipliers.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

    /**
     * Stays null until addMultiplier or setMultipliers provides a list.
     */
    private List<Multiplier>   mMultipliers;

    private static final String MULTIPLIERS            = "multipliers";

    private static final String MULTIPLY               = "multiply";

    /**
     * Two instances whose lists are both null compare through Diff on those nulls, just as they
     * would on two lists.
     */
    public boolean equals(Object pObject) {
        if (pObject == null || pObject instanceof Multipliers == false)
            return false;
        Multipliers r = (Multipliers) pObject;
        return Diff.compare(getMultipliers(), r.getMultipliers());
    }

    public int hashCode() {
        return HashUtil.hashCode(getMultipliers());
    }


    public List<Multiplier> getMultipliers() {
        return mMultipliers;
    }

    public void setMultipliers(List<Multiplier> pMultipliers) {
        mMultipliers = pMultipliers;
    }

    /**
     * Builds the list lazily. A multipliers element that has no multiply children therefore yields
     * an instance whose list is null. When a list was set earlier, new entries go into that same
     * caller-supplied list.
     */
    void addMultiplier(Multiplier pMultiplier) {
        if (mMultipliers == null) {
            mMultipliers = new ArrayList<Multiplier>();
        }
        mMultipliers.add(pMultiplier);
    }

    /**
     * Parse from a SearchMessageNode
     *
     * @param pXml
     *            Node in the xml parse tree
     * @return An instance of the object with any available fields initialized
     *         or null if pXml has no multipliers child.
     */
    static Multipliers fromXmlParser(SearchMessageNode pXml) {
        Multipliers mults = null;
        // Returns null when no multipliers child exists, so a missing element and an empty one
        // stay distinct.
        SearchMessageNode multsIdx = pXml.getChild(MULTIPLIERS);

        if (multsIdx != null) {
            mults = new Multipliers();
            for (SearchMessageNode multIdx : multsIdx.getChildren(MULTIPLY)) {
                mults.addMultiplier(Multiplier.fromXmlParser(multIdx));
            }
        }
        return mults;
    }

    /**
     * Return the canonical XML tag name.
     */
    public String getRequestTag() {
        return MULTIPLIERS;
    }

    /**
     * Append a multiply element for each multiplier.
     */
    protected void getBodyXML(StringBuilder pBuf)
            throws IncompleteCommandException {

        // Skips the loop when the list is null, which writes an empty element body.
        if (getMultipliers() != null) {
            for (Multiplier m : getMultipliers()) {
                appendOptionalElem(pBuf, MULTIPLY, m);
            }
        }
    }
}
