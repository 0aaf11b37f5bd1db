package atg.search.routing.command.search;

import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds a list of logic nodes, or a stored XML string, for the logicTree tag.
 */
public class LogicTree implements Serializable {
    public static String CLASS_VERSION =
            "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/LogicTree.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

    /**
     * The list passed to the constructor or setter is stored as given, so a null list makes toXML
     * throw when no XML string is set.
     */
    private List        logicNodes = new ArrayList();
    private static final String LOGIC_TREE           = "logicTree";

    public LogicTree(List pLogicNodes) {
        logicNodes = pLogicNodes;
    }

    public LogicTree() {}

    public List getLogicNodes() {
        return logicNodes;
    }

    public void setLogicNodes(List pLogicNodes) {
        logicNodes = pLogicNodes;
    }

    /** Keep around the Xml string so it can be output again */
    private String mXml;

    /**
     * Get the xml version of this value.
     *
     * @return The stored XML.
     */
    public String getXml() {
        return mXml;
    }

    /**
     * Set the xml version of the value.
     *
     * @param pXml
     *        The XML to store.
     */
    public void setXml(String pXml) {
        mXml = pXml;
    }

    /**
     * Return a valid instance of LogicTree or null if the string is null or of length 0.
     *
     * @param pXml
     *        The XML to store in the new instance.
     */
    public static LogicTree valueOf(String pXml) {
        LogicTree v = null;
        // Null and empty input both give null rather than an empty tree, so callers must check the
        // result.
        if (pXml != null && pXml.length() > 0) {
            v = new LogicTree();
            v.setXml(pXml);
        }
        return v;
    }

    /**
     * Parse from a SearchMessageNode
     *
     * @param pXml
     *            Node in the xml parse tree
     * @return An instance holding the node's XML, or null if pXml is null
     *         or its XML is empty.
     */
    protected static LogicTree fromXmlParser(SearchMessageNode pXml) {
        if( pXml != null ){
            // The node's own XML text is kept verbatim rather than parsed into logic nodes.
            return valueOf(pXml.getXML());
        }
        return null;
    }

    /**
     * Return the XML representation of the LogicTree.
     * The stored XML is used if present; otherwise the logic nodes
     * are wrapped in a logicTree tag.
     */
    public String toXML() {
        //if the xml is defined, just use that
        if(getXml() != null && getXml().length() > 0){
           // Stored XML wins over the node list, so nodes set after setXml with a non-empty string
           // never reach the output.
           return getXml();
        }

        //otherwise generate it
        StringBuilder buf = new StringBuilder(500);
        buf.append("<").append(LOGIC_TREE).append(">");

            // Each node is written by its toString, so node classes must render themselves as XML
            // fragments.
            for (Iterator it = getLogicNodes().iterator(); it.hasNext();) {
                buf.append(it.next().toString());
            }

        buf.append("</").append(LOGIC_TREE).append(">");
        return buf.toString();
    }

    /**
     * Return the string representation of the object.
     * In this case, this is the stored XML.
     *
     * @return The stored XML.
     */
    public String toString() {
        // Returns null when only nodes were set; use toXML for generated output.
        return getXml();
    }

}
