/*
 * Holds an ordered list of Movement entries and maps it to and from a movements element that has
 * one move child per entry. fromXmlParser finds the movements child of the given node, builds each
 * entry with Movement.fromXmlParser and appends it through addMovement. getBodyXML writes the
 * entries back in list order. equals and hashCode defer entirely to the list through Diff and
 * HashUtil.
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

public class Movements extends SearchXMLObject implements Serializable {
    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Movements.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

    /**
     * Stays null until addMovement or setMovements supplies a list, and every method here allows
     * for that.
     */
    private List<Movement>     mMovements;

    private static final String MOVEMENTS             = "movements";

    private static final String MOVE                   = "move";

    public boolean equals(Object pObject) {
        if (pObject == null || pObject instanceof Movements == false)
            return false;
        Movements r = (Movements) pObject;
        return Diff.compare(getMovements(), r.getMovements());
    }

    public int hashCode() {
        return HashUtil.hashCode(getMovements());
    }


    public List<Movement> getMovements() {
        return mMovements;
    }

    public void setMovements(List<Movement> pMovements) {
        mMovements = pMovements;
    }

    /**
     * Creates the list on first use, so a movements element with no move children leaves the list
     * null rather than empty. After setMovements, entries are appended to the list that the caller
     * passed in.
     */
    void addMovement(Movement pMovement) {
        if (mMovements == null) {
            mMovements = new ArrayList<Movement>();
        }
        mMovements.add(pMovement);
    }

    /**
     * Parse from a SearchMessageNode
     *
     * @param pXml
     *            Node in the xml parse tree
     * @return An instance of the object with any available fields initialized
     *         or null if pXml has no movements child.
     */
    static Movements fromXmlParser(SearchMessageNode pXml) {
        Movements movements = null;
        // If getChild finds no movements node, the method returns null instead of an empty
        // instance, so a missing element can be told apart from an empty one.
        SearchMessageNode idx = pXml.getChild(MOVEMENTS);

        if (idx != null) {
            movements = new Movements();

            for (SearchMessageNode moveIdx : idx.getChildren(MOVE)) {
                // Entries keep the order in which getChildren returns the move nodes.
                movements.addMovement(Movement.fromXmlParser(moveIdx));
            }
        }
        return movements;
    }

    /**
     * Return the canonical XML tag name.
     */
    public String getRequestTag() {
        return MOVEMENTS;
    }

    /**
     * Append a move element for each movement.
     */
    protected void getBodyXML(StringBuilder pBuf)
            throws IncompleteCommandException {
        // This check is needed because the list is still null when no move child was parsed or no
        // list was ever set; in that case the body is left empty.
        if (getMovements() != null) {
            for (Movement m : getMovements()) {
                appendOptionalElem(pBuf, MOVE, m);
            }
        }
    }
}
