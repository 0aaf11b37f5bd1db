/*
 * Represents one multiply element whose body is a float value and whose optional attributes are a
 * name, an integer index, a factor and an init value. fromXmlParser reads the value from the
 * element text and the four others from attributes. getAttributeXML and getBodyXML write them back
 * through the SearchXMLObject helpers: name, index, factor and init as attributes, then the value
 * as the body. equals compares all five fields, and hashCode adds up a share from each.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;

/**
 * A multiply element: a float value with optional name, index, factor
 * and init attributes.
 */
public class Multiplier extends SearchXMLObject implements Serializable {

    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Multiplier.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

    private float mValue;

    private String mName;

    /**
     * Index, factor, init and value are primitives, so a field that was never set still holds 0
     * and is emitted or compared as 0.
     */
    private int mIndex;

    private float mFactor;

    private float mInit;

    private static final String MULTIPLY = "multiply"; //$NON-NLS-1$

    private static final String NAME = "name";     //$NON-NLS-1$

    private static final String INDEX = "index";   //$NON-NLS-1$

    private static final String FACTOR = "factor"; //$NON-NLS-1$

    private static final String INIT = "init";     //$NON-NLS-1$

    /**
     * Each primitive is boxed so that Diff.compare can treat every field the same way; two
     * multipliers are equal only when all five fields match.
     */
    public boolean equals(Object pObject) {
        if (pObject == null || pObject instanceof Multiplier == false) return false;
        Multiplier r = (Multiplier) pObject;
        return Diff.compare(Float.valueOf(getValue()), Float.valueOf(r.getValue())) && 
               Diff.compare(getName(), r.getName()) && 
               Diff.compare(Integer.valueOf(getIndex()), Integer.valueOf(r.getIndex())) && 
               Diff.compare(Float.valueOf(getFactor()), Float.valueOf(r.getFactor())) && 
               Diff.compare(Float.valueOf(getInit()), Float.valueOf(r.getInit()));
    }

    /**
     * Each float is truncated to an int before the sum, so fields that compare equal always add
     * the same amount. For example, a value of 2.7 and a factor of 1.5 contribute 2 and 1. The int
     * sum wraps on overflow.
     */
    public int hashCode() {
        return (int) getValue() + 
               HashUtil.hashCode(getName()) + 
               getIndex() + 
               (int) getFactor() + 
               (int) getInit();
    }

    public float getValue() {
        return mValue;
    }

    public void setValue(float pValue) {
        mValue = pValue;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public float getFactor() {
        return mFactor;
    }

    public void setFactor(float factor) {
        mFactor = factor;
    }

    public float getInit() {
        return mInit;
    }

    public void setInit(float init) {
        mInit = init;
    }

    /**
     * Parse from a SearchMessageNode
     * 
     * @param pXml Node in the xml parse tree
     * @return An instance of the object with any available fields initialized.
     */
    static Multiplier fromXmlParser(SearchMessageNode pXml) {
        Multiplier m = new Multiplier();
        // The value comes from the element text, and the four other fields come from attributes on
        // the same node.
        m.setValue(pXml.getFloatElementVal());
        m.setName(pXml.getStringAttrVal(NAME));
        m.setIndex(pXml.getIntAttrVal(INDEX));
        m.setFactor(pXml.getFloatAttrVal(FACTOR));
        m.setInit(pXml.getFloatAttrVal(INIT));
        return m;
    }

    /**
     * Return the canonical XML tag name.
     */
    public String getRequestTag() {
        return MULTIPLY;
    }

    /**
     * Get attributes specific to this particular class of object
     */
    protected void getAttributeXML(StringBuilder pBuf) 
            throws IncompleteCommandException {
        // The attributes are written in the order name, index, factor, init. Changing the order of
        // these calls changes the attribute order in the output.
        appendOptionalAttr(pBuf, NAME, getName());
        appendOptionalAttr(pBuf, INDEX, getIndex());
        appendOptionalAttr(pBuf, FACTOR, getFactor());
        appendOptionalAttr(pBuf, INIT, getInit());
    }

    /**
     * Append the value of the object as the element body.
     */
    protected void getBodyXML(StringBuilder pBuf) 
            throws IncompleteCommandException {
        // Only the value goes through the required helper; the four attributes above are all
        // optional.
        appendRequiredValue(pBuf, getValue());
    }

}
