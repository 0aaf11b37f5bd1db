/*
 * Builds a type control from a parsed response node and tags it as type; all other state and XML
 * output come from Control.
 */
package atg.search.routing.command.search;

import atg.search.routing.utils.SearchMessageNode;

public class Type extends Control {
    public static String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Type.java#3 $$Change: 1174377 $";

    /**
     * Creates a Type object from the given parsed XML node.
     */
    protected static Type fromXmlParser(SearchMessageNode pXml) {
        Type c = new Type();
        // The status comes from the node's text, and the other four fields come from its
        // attributes, with setting read as an integer.
        c.setStatus(DiagnosticStatus.valueOf(pXml.getValue()));
        c.setName(pXml.getStringAttrVal("name"));
        c.setSetting(pXml.getIntAttrVal("setting"));
        c.setCompare(pXml.getStringAttrVal("compare"));
        c.setValue(pXml.getStringAttrVal("value"));

        return c;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getRequestTag() {
        return "type";
    }
}
