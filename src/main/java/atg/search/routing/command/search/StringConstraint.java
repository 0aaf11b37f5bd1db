package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;

/**
 * Property search on data other than date or number.
 */
public class StringConstraint
    extends BaseConstraint
{

    /**
     * A "strprop" constraint: the property name is a required attribute, and the body holds one
     * value or, for range operations, two values joined by "|".
     */
    public static final String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/StringConstraint.java#3 $$Change: 1174377 $";

    // ---------- Property: RepositoryId
    private String mRepositoryId;

    // ---------- Property: Name
    private String mName;

    // ---------- Property: Value
    private String mValue;

    // ---------- Property: Value2
    private String mValue2;


    // ---------- Property: Operation
    private StringOp mOperation;

    // ---------- Property: CaseSensitive
    private Boolean mCaseSensitive;

    // ---------- Property: Weight
    private Float mWeight;


    // ---------- XML Tags
    // PROPSPEC

    public static final String TAG = "strprop";

    // ---------- XML Subtags
    private static final String REPOSITORY_ID = "repositoryId";
    private static final String WEIGHT = "weight";
    private static final String CASE = "case";
    private static final String OP = "op";
    private static final String NAME = "name";



    public static String getTag ()
    {
        return TAG;
    }

    
    // ---------- Equals()

    // ---------------------------------------------------------------
    /**
     * Returns true if this StringConstraint is equivalent to the
     * string constraint passed in.
     */
    public boolean equals (Object pObject)
    {
        if (pObject != null && pObject instanceof StringConstraint) {
            StringConstraint r = (StringConstraint) pObject;
            // The property name is compared too, so constraints on different properties differ.
            if (!Diff.compare(this.getName(),               r.getName())) return false;
            if (!Diff.compare(this.getOperation(),          r.getOperation())) return false;
            if (!Diff.compare(this.getWeight(),             r.getWeight())) return false; 
            if (!Diff.compare(this.getRepositoryId(),       r.getRepositoryId())) return false; 
            if (!Diff.compare(this.getValue1(),             r.getValue1())) return false; 
            if (!Diff.compare(this.getValue2(),             r.getValue2())) return false; 
            if (!Diff.compare(this.isCaseSensitive(),       r.isCaseSensitive())) return false; 
            return true;
        } else {
            return false;
        }
    }



    // ---------- HashCode()

    // ---------------------------------------------------------------
    /**
     * Returns a hash code for this StringConstraint
     */
    public int hashCode ()
    {
        // Case sensitivity adds 1 only when it is Boolean.TRUE; null and FALSE hash the same,
        // while equals still tells them apart, which the hash contract allows.
        return HashUtil.hashCode(this.getOperation()) +
               HashUtil.hashCode(this.getWeight()) +
               HashUtil.hashCode(this.getRepositoryId()) +
               HashUtil.hashCode(this.getValue1()) +
               HashUtil.hashCode(this.getValue2()) +
               (Boolean.TRUE.equals(this.isCaseSensitive()) ? 1:0);
    }


    /**
     * @return Same as getName
     */
    public String getProperty ()
    {
        return mName;
    }


    /**
     * Same as setName
     */
    public void setProperty (String pProperty)
    {
        mName = pProperty;
    }



    // ---------- Property

    // ---------------------------------------------------------------
    /**
     * Get the searched property name
     */
    public String getName ()
    {
        return mName;
    }



    // ---------------------------------------------------------------
    /**
     * Set the searched property name
     */
    public void setName (String pName)
    {
        mName = pName;
    }



    // ---------- RepositoryId

    // ---------------------------------------------------------------
    /**
     * Get the repositoryid for the property we're searching
     */
    public String getRepositoryId ()
    {
        return mRepositoryId;
    }



    // ---------------------------------------------------------------
    /**
     * Set the repositoryid for the property we're searching
     */
    public void setRepositoryId (String pRepositoryId)
    {
        mRepositoryId = pRepositoryId;
    }



    // ---------------------------------------------------------------
    /**
     * Set the value for the search operation
     */
    public void setValue (String pValue)
    {
        mValue = pValue;
    }



    // ---------------------------------------------------------------
    /**
     * Set the rangeing / search operation
     */
    public void setOperation (StringOp pOperation)
    {
        mOperation = pOperation;
    }



    // ---------------------------------------------------------------
    /**
     * Control the case sensitivity of the search.
     */
    public Boolean isCaseSensitive ()
    {
        return mCaseSensitive;
    }


    // ---------------------------------------------------------------
    /**
     * Control the case sensitivity of the search.
     */
    public void setCaseSensitive (Boolean pCaseSensitive)
    {
        mCaseSensitive = pCaseSensitive;
    }


    // ---------------------------------------------------------------
    /**
     * Get the rangeing / search operation
     */
    public StringOp getOperation ()
    {
        return mOperation;
    }


    // ---------------------------------------------------------------
    /**
     * Get the search value
     */
    public String getValue ()
    {
        return mValue;
    }


    // ---------------------------------------------------------------
    /**
     * Get the Weight
     */
    public Float getWeight ()
    {
        return mWeight;
    }



    // ---------------------------------------------------------------
    /**
     * Set the weight
     */
    public void setWeight (Float pWeight)
    {
        mWeight = pWeight;
    }



    // ---------------------------------------------------------------
    /**
     * Returns the xml string for this object's body
     * (the search value, or "value|value2" for a range operation).
     */
    protected void getBodyXML(StringBuilder sb)
        throws IncompleteCommandException
    {
        // A second value is written only for a range operation; for other operations it is dropped
        // and only the first value goes out. For example "a" and "m" under BETWEEN give the body
        // "a|m".
        if(mValue2!=null && StringOp.isRangeOp(mOperation)){
            appendRequiredValue(sb, mValue + "|" + mValue2);
        } else {
            appendOptionalValue(sb, mValue);
        }
    }

    // ---------- Overridden
    // SearchXMLObject

    // ---------------------------------------------------------------
    /**
     * Returns the xml string for this string constraints's attributes.
     */
    protected void getAttributeXML(StringBuilder sb)
        throws IncompleteCommandException
    {
        // Name is required, so serializing a constraint with no name goes through
        // appendRequiredAttr, which declares IncompleteCommandException.
        appendRequiredAttr(sb, NAME, getName()); 
        appendOptionalAttr(sb, REPOSITORY_ID, getRepositoryId());
        appendOptionalAttr(sb, OP, getOperation());
        appendOptionalAttr(sb, CASE, isCaseSensitive());
        appendOptionalAttr(sb, WEIGHT, getWeight());
    }


    // ---------------------------------------------------------------
    /**
     * Get an instance of this class given xml string input.
     */
    public static StringConstraint valueOf (String pXml)
    {
        StringConstraint constr = null;
        SearchMessageParser parser = getParser(pXml);
        if (parser != null) {
            SearchMessageNode root = parser.getRoot();
            constr = new StringConstraint();
            // Only reached when the parser was built; otherwise valueOf returns null.
            constr.createFromParser(root);
        }
        return constr;
    }



    // ---------- createFromParser

    // ---------------------------------------------------------------
    /**
     * Populate this object's data fields via the passed in XMLNode.
     */
    protected DocumentSetConstraint createFromParser(SearchMessageNode pXml)
    {
        setRepositoryId(pXml.getStringAttrVal(REPOSITORY_ID));
        setWeight(pXml.getNullableFloatAttrVal(WEIGHT));
        setCaseSensitive(pXml.getBooleanAttrVal(CASE));
        // The operation is read before the body is parsed, because the body is split only for a
        // range operation.
        setOperation(StringOp.valueOf(pXml.getStringAttrVal(OP)));
        setName(pXml.getStringAttrVal(NAME));

        // If there is a string element value, process it.
        String body = pXml.getValue();

        if (body != null) {
            // If it's a range query and the body contains a pipe '|' or hyphen '-' character, parse it into
            // range start and end values.
            if (StringOp.isRangeOp(this.getOperation())) {
                // The search starts at index 1 so a leading separator belongs to the start value;
                // for example "-5-10" splits into "-5" and "10".
                int sepIdx = body.indexOf ("|", 1);
                // A hyphen is a separator only when there is no pipe, so "a-b|c" splits at the
                // pipe into "a-b" and "c".
                if (sepIdx == -1) sepIdx = body.indexOf("-", 1);
                if (sepIdx != -1) {
                    setValue(body.substring(0, sepIdx));
                    setValue2(body.substring(sepIdx+1));
                } else {
                    // With no separator after the first character, the whole body becomes the
                    // single value and the second value is left as it was.
                    setValue(body);
                }
            } else {
                // Otherwise it's a non-range query so just treat whatever string value came
                // in as the search value.
                setValue(body);
            }
        }
        // Returns this constraint itself, typed as DocumentSetConstraint.
        return this;
    }

    public String getValue1(){
        return getValue();
    }
    public void setValue2(String pValue2){
    	mValue2 = pValue2;
    }
    public String getValue2(){
        return mValue2;
    }

	@Override
	public String getRequestTag() {
		return TAG;
	}

}
