package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;

/**
 * A move element: a float value with optional rule, index and init attributes.
 */
public class Movement extends SearchXMLObject implements Serializable {
    public static String CLASS_VERSION =
            "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Movement.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

    private float mValue;

    private String mRule;

    private int mIndex;

    private float mInit;

    private static final String RULE = "rule"; //$NON-NLS-1$

    private static final String INDEX = "index"; //$NON-NLS-1$

    private static final String INIT  = "init";  //$NON-NLS-1$

    private static final String MOVE  = "move";  //$NON-NLS-1$


    public boolean equals(Object pObject) {
        if (pObject == null || pObject instanceof Movement == false) return false;
        Movement r = (Movement) pObject;
        // Floats are boxed so Diff.compare uses Float equality; under that rule NaN equals NaN and
        // 0.0 differs from -0.0.
        return    Diff.compare(Float.valueOf(getValue()), Float.valueOf(r.getValue()))
               && Diff.compare(getRule(), r.getRule())
               && Diff.compare(Integer.valueOf(getIndex()), Integer.valueOf(r.getIndex()))
               && Diff.compare(Float.valueOf(getInit()), Float.valueOf(r.getInit()));
    }

    public int hashCode() {
        // Floats are truncated to int, so values like 1.2 and 1.9 hash alike; this keeps equal
        // objects hashing equal but spreads fractional values poorly.
        return  (int) getValue() +
                    HashUtil.hashCode(getRule())+
                    getIndex() +
                    (int) getInit();
        }

    public float getValue() {
        return mValue;
    }


    public void setValue(float pValue) {
        mValue = pValue;
    }

    public String getRule() {
        return mRule;
    }

    public void setRule(String rule) {
        mRule = rule;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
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
     * @param pXml
     *            Node in the xml parse tree
     * @return An instance of the object with any available fields initialized.
     */
    static Movement fromXmlParser(SearchMessageNode pXml) {
        Movement move = new Movement();
        // The element text becomes the value and the attributes fill the optional fields, so a
        // missing attribute leaves whatever default the parser returns.
        move.setValue(pXml.getFloatElementVal());
        move.setRule(pXml.getStringAttrVal(RULE));
        move.setIndex(pXml.getIntAttrVal(INDEX));
        move.setInit(pXml.getFloatAttrVal(INIT));
        return move;
    }

    /**
     * Return the canonical XML tag name.
     */
    public String getRequestTag() {
        return MOVE;
    }

    /**
     * Get attributes specific to this particular class of object
     */
    protected void getAttributeXML(StringBuilder pBuf)
            throws IncompleteCommandException {
        appendOptionalAttr(pBuf, RULE, getRule());
        // Index and init are primitives, so they always hold some number; whether zero is left out
        // depends on appendOptionalAttr.
        appendOptionalAttr(pBuf, INDEX, getIndex());
        appendOptionalAttr(pBuf, INIT, getInit());
    }

    /**
     * Append the value of the object as the element body.
     */
    protected void getBodyXML(StringBuilder pBuf)
            throws IncompleteCommandException {
        // The value is the required body, always written since a float is never null.
        appendRequiredValue(pBuf, getValue());
    }
}
