/*
 * Pairs a term string with an optional ExpansionType and writes them as a "from" element, with the
 * term as the body and the type as a "type" attribute. equals and hashCode both use only these two
 * values.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;

import java.io.Serializable;

public class SourceTerm extends SearchXMLObject implements Serializable {
    /**
     * a version string.
     */
    static public String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/SourceTerm.java#3 $$Change: 1174377 $";
    /**
     * Holds the element body; it is written with appendRequiredValue, unlike the optional type.
     */
    private String from;
    private ExpansionType type;

    static final private String FROM = "from";

    @Override
    public boolean equals(final Object pObject) {
        if (pObject == null || !(pObject instanceof SourceTerm)) {
            return false;
        }
        SourceTerm s = (SourceTerm) pObject;
        return
                Diff.compare(getFrom(), s.getFrom()) && Diff.compare(getType(), s.getType());
    }


    @Override
    public int hashCode() {
        // Sums the two field hashes, so objects that are equal by field also hash equally.
        return
            HashUtil.hashCode(getFrom()) +
            HashUtil.hashCode(getType());
    }


    public String getFrom() {
        return from;
    }


    public void setFrom(String from) {
        this.from = from;
    }


    public ExpansionType getType() {
        return type;
    }


    public void setType(ExpansionType type) {
        this.type = type;
    }


    @Override
    public String getRequestTag() {
        return FROM;
    }


    @Override
    protected void getAttributeXML(final StringBuilder cmd) throws IncompleteCommandException {
        // The attribute name is a literal here, unlike the FROM constant used for the tag.
        appendOptionalAttr(cmd, "type", getType());
    }


    @Override
    protected void getBodyXML(final StringBuilder cmd) throws IncompleteCommandException {
        appendRequiredValue(cmd, getFrom());
    }

}
