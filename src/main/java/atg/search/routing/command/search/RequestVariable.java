/*
 * Represents one named request variable as a var element, with the name as an attribute and the
 * value as the element body. fromXmlParser reads both back from a node. RequestVariables uses this
 * class both to parse its var children and to write its map entries.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.SearchMessageNode;

public class RequestVariable extends SearchXMLObject {
    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RequestVariable.java#3 $$Change: 1174377 $";

    private static final String NAME = "name";
    private static final String VAR = "var";

    private String mName;
    private String mValue;

    /*
     * Constructor
     */
    public RequestVariable() {
    }

    /**
     * Used when writing map entries, where the value argument may be null.
     */
    public RequestVariable(String pName, String pValue) {
        setName(pName);
        setValue(pValue);
    }
    public String getRequestTag() {
        return VAR;
    }

    public String getName() {
        return mName;
    }

    public void setName(String pName) {
        mName = pName;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String pValue) {
        mValue = pValue;
    }

    protected static RequestVariable fromXmlParser(SearchMessageNode pXml) {
        RequestVariable rv = null;
        // A null node gives null. Otherwise the name comes from the name attribute and the value
        // from the node's own content.
        if (pXml != null) {
            rv = new RequestVariable();
            rv.setName(pXml.getStringAttrVal(NAME));
            rv.setValue(pXml.getValue());
        }
        return rv;
    }

    /*
     * (non-Javadoc)
     * @see
     * atg.search.routing.command.SearchXMLObject#getAttributeXML(java.lang.StringBuilder)
     */
    protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
        // The name goes through appendRequiredAttr and the value through appendOptionalValue, so
        // those two helpers alone decide what a null name or a null value produces.
        appendRequiredAttr(sb, NAME, getName());
    }

    /*
     * (non-Javadoc)
     * @see atg.search.routing.command.SearchXMLObject#getBodyXML(java.lang.StringBuilder)
     */
    protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
        appendOptionalValue(sb, getValue());
    }    
}
