/*
 * Models a "set" constraint element, which is a path given as the element text plus optional
 * "subdirs" (recurse) and "weight" attributes. valueOf turns an XML string into a new instance by
 * parsing it with getParser and copying the root node's attributes and text through
 * createFromParser. getAttributeXML and getBodyXML write the same three values back out. equals
 * and hashCode both work on path, recurse flag and weight.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;

/**
 * SetConstraint This element defines constraints on the documents which
 * must be processed from a source.
 */

public class SetConstraint extends BaseConstraint {
    /**
     * a version string.
     */
    static public final String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/SetConstraint.java#3 $$Change: 1174377 $";

    /**
     * Boxed so that null can stand for an absent "subdirs" attribute; it is read and written under
     * that name, not "recurse".
     */
    private Boolean mRecurse;
    private String mPath;
    /**
     * Boxed; createFromParser reads it with the nullable float accessor, so a missing "weight"
     * attribute can leave it null.
     */
    private Float mWeight;

    static public final String TAG = "set";


    static public String getTag() {
        return TAG;
    }


    public SetConstraint() {
        super();
    }


    static private final String SUBDIRS = "subdirs";
    static private final String WEIGHT = "weight";


    // ------------------------------------ object getters and setters --------------------------------------------------


    @Override
    public boolean equals(final Object pObject) {
        // Subclass instances also pass this check.
        if (pObject == null || !(pObject instanceof SetConstraint)) {
            return false;
        }
        SetConstraint r = (SetConstraint) pObject;
        // Fields are checked in the order path, recurse, weight, and the first mismatch returns
        // false.
        if (!Diff.compare(getPath(), r.getPath())) {
            return false;
        }
        if (!Diff.compare(isRecurse(), r.isRecurse())) {
            return false;
        }
        if (!Diff.compare(getWeight(), r.getWeight())) {
            return false;
        }
        return true;
    }


    @Override
    public int hashCode() {
        // The recurse flag adds 1 only when it is exactly Boolean.TRUE, so null and FALSE hash the
        // same; for example, with path and weight hashes summing to 10, a recursing set hashes to
        // 11. Objects equal under equals still get equal hashes.
        return
            HashUtil.hashCode(getPath()) +
            (Boolean.TRUE.equals(isRecurse()) ? 1 : 0) +
            HashUtil.hashCode(getWeight());
    }


    public Boolean getRecurse() {
        return mRecurse;
    }


    public void setRecurse(final Boolean pRecurse) {
        mRecurse = pRecurse;
    }


    /**
     * This is the on-disk path of the directory, and is the text contained inside the "set" element.
     */
    public void setPath(final String pPath) {
        mPath = pPath;
    }


    public Float getWeight() {
        return mWeight;
    }


    public void setWeight(Float weight) {
        mWeight = weight;
    }


    public String getPath() {
        return mPath;
    }


    /**
     * Returns the same possibly-null Boolean as getRecurse; equals, hashCode and getAttributeXML
     * all go through this accessor.
     */
    public Boolean isRecurse() {
        return getRecurse();
    }


    @Override
    protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
        // The path is the element body; unlike the attributes it is appended as a required value,
        // and this method is declared to throw IncompleteCommandException.
        appendRequiredValue(sb, getPath());
    }


    @Override
    protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
        // Attributes are emitted in this order: subdirs first, then weight.
        appendOptionalAttr(sb, SUBDIRS, isRecurse());
        appendOptionalAttr(sb, WEIGHT, getWeight());
    }


    static public SetConstraint valueOf(String pXml) {
        SetConstraint constr = null;
        SearchMessageParser parser;
        SearchMessageNode rootIdx;
        // When getParser returns null, valueOf returns null instead of an empty constraint.
        parser = getParser(pXml);
        if (parser != null) {
            rootIdx = parser.getRoot();
            constr = new SetConstraint();
            // The return value is ignored because createFromParser fills in and returns this same
            // instance.
            constr.createFromParser(rootIdx);
        }
        return constr;
    }


    @Override
    protected DocumentSetConstraint createFromParser(SearchMessageNode pXml) {
        setRecurse(pXml.getBooleanAttrVal(SUBDIRS));
        setWeight(pXml.getNullableFloatAttrVal(WEIGHT));
        // The path comes from the node's text content, not from an attribute.
        setPath(pXml.getValue());
        return this;
    }


    @Override
    public String getRequestTag() {
        return TAG;
    }

}
