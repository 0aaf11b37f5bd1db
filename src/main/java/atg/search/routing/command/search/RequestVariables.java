/*
 * Keeps a set of request variables as a name-to-value map and converts it to and from a variables
 * element with one var child per entry. fromXmlParser turns each var child into a RequestVariable
 * and stores it by name. getBodyXML goes the other way and wraps each map entry in a new
 * RequestVariable.
 */
package atg.search.routing.command.search;

import atg.nucleus.ResolvingMap;
import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.SearchMessageNode;

import java.util.Map;

public class RequestVariables extends SearchXMLObject {
    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RequestVariables.java#3 $$Change: 1174377 $";

    private static final String VARIABLES = "variables";
    private static final String VAR = "var";

    /**
     * Keys are variable names, and a repeated name overwrites the earlier value. Two var children
     * named a with values 1 then 2 leave a mapped to 2.
     */
    ResolvingMap mVars = new ResolvingMap(); // String -> String

    /*
     * (non-Javadoc)
     * @see atg.search.routing.command.SearchXMLObject#getRequestTag()
     */
    public String getRequestTag() {
        return VARIABLES;
    }

    /*
     * Get method for the vars map.
     */
    public ResolvingMap getVars() {
        return mVars;
    }

    /*
     * Set method for the vars map.
     */
    public void setVars(ResolvingMap pVars) {
        mVars = pVars;
    }

    protected static RequestVariables fromXmlParser(SearchMessageNode xml) {
        RequestVariables rv = null;
        if (xml != null) {
            rv = new RequestVariables();
            for (SearchMessageNode childIdx : xml.getChildren(VAR)) {
                rv.addVar(RequestVariable.fromXmlParser(childIdx));
            }
        }
        return rv;
    }

    private void addVar(RequestVariable pRv) {
        // setVars may have stored null, so the map is recreated before the first put.
        if (mVars == null) {
            mVars = new ResolvingMap();
        }
        mVars.put(pRv.getName(), pRv.getValue());
    }

    /*
     * (non-Javadoc)
     * @see atg.search.routing.command.SearchXMLObject#getBodyXML(java.lang.StringBuilder)
     */
    protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
        if (getVars() != null) {
            // Values are turned into text with toString, and a null value stays null. A null map
            // writes no children.
            for (Map.Entry<String, Object> var : getVars().entrySet()) {
                appendOptionalElem(sb, VAR,
                        new RequestVariable(var.getKey(), (var.getValue() != null ? var.getValue().toString() : null)));
            }
        }
    }
}
