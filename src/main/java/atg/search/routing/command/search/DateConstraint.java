package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

/**
 * Represents a date based filter for search results: the documents whose date
 * compares with the given date as the operation says.
 */
@SuppressWarnings("serial")
public class DateConstraint extends BaseConstraint {

    //---------------------------------------
    // Properies
    //---------------------------------------

    private String mDate;

    private NumOp mOperation;

    //---------------------------------------
    // final private static variables
    //---------------------------------------

    final public static String TAG = "date";

    private static final String OP = "op";

    // -----------------------------------------
    /** 
     * Returns the XML name for this object.
     * @return the XML tag
     */
    public static String getTag() {
        return TAG;
    }

    /** 
     * Compares this instance to another DateConstraint object.
     * @param pObject the object to compare against
     * @return true if the objects are equivalent.
     */
    public boolean equals (Object pObject) {
        // instanceof is false for null, so equals(null) returns false.
        if (pObject instanceof DateConstraint) {
            DateConstraint d = (DateConstraint) pObject;
            return Diff.compare(getDate(), d.getDate()) && Diff.compare(getOperation(), d.getOperation());
        }
        return false;
    }

    /** 
     * Provides a hashcode consistent with {@link #equals(Object)}.
     */
    public int hashCode() {
        // Hashes the same two parts that equals compares; HashUtil gives 0 for a null part, so a
        // constraint with neither date nor operation hashes to 0.
        return HashUtil.hashCode(getDate()) + HashUtil.hashCode(getOperation());
    }

    /**
     * Returns the date this object filters against.
     */
    public String getDate() {
        return mDate;
    }

    /**
     * Sets the date to filter against.
     * @param pDate the date
     */
    public void setDate(String pDate) {
        mDate = pDate;
    }

    /**
     * Returns how document dates compare with the date.
     */
    public NumOp getOperation() {
        return mOperation;
    }

    /**
     * Sets how document dates compare with the date.
     * @param pOperation the comparison
     */
    public void setOperation(NumOp pOperation) {
        mOperation = pOperation;
    }

    @Override
    protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
        // The date is the required body text, and the operation below is only an optional
        // attribute.
        appendRequiredValue(sb, getDate());
    }

    @Override
    protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
        appendOptionalAttr(sb, OP, getOperation());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected DocumentSetConstraint createFromParser(SearchMessageNode pXml){
        // Reads back the op attribute and the body text that getAttributeXML and getBodyXML write,
        // so parsing mirrors writing. The operation comes from NumOp.valueOf on the attribute
        // string.
        setOperation(NumOp.valueOf(pXml.getStringAttrVal(OP)));
        setDate(pXml.getValue());
        return this;
    }

    /**
     * Uses the same tag as getTag, so requests and parsing agree on the element name.
     */
    @Override
    public String getRequestTag() {
        return TAG;
    }
}
