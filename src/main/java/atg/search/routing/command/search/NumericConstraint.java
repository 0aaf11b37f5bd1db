package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;

/*
* <p> This constraint is used to filter search results in the context of a search query.
*
* @beaninfo
*   description: Represents a numeric constraint
**/

public class NumericConstraint extends BaseConstraint
{
    public static final String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/NumericConstraint.java#3 $$Change: 1174377 $";

    /**
     * Repository id used to target the constraint to the appropriate
     * Searchable.
     **/
    private String mRepositoryId;

    /**
     * The name of the numeric property on which to filter the search results.
     **/
    private String mName;

    /**
     * The first value for constraint
     **/
    private Double mValue1;

    /**
     * The second value for some types of constraints
     **/
    private Double mValue2;

    /**
     * An enum of some NumOp operation (e.g. EQ, LT, GT)
     **/
    private NumOp mOperation;

    /**
     * This is a relative weight (strength) of this constraint
     * in relation to other constraints and ranking functions.
     **/
    private Float mWeight;

    private static final String NUMPROP = "numprop";
    private static final String REPOSITORY_ID = "repositoryId";
    private static final String NAME = "name";
    private static final String OP = "op";
    private static final String WEIGHT = "weight";

    // TAG 
    public static String getTag() {
        return NUMPROP;
    }
  
    
    /**
     * <p> Compare attributes of this Numeric constraint with a passed in
     *     object.
     **/     
    public boolean equals(Object pObject)
    {
        // All six fields take part in equality, so two constraints that differ only in weight are
        // not equal.
        if ((pObject==null) || !(pObject instanceof NumericConstraint))
            return false;
        NumericConstraint r = (NumericConstraint) pObject;
        
        if (!Diff.compare(getRepositoryId(), r.getRepositoryId()))
            return false;
        if (!Diff.compare(getName(), r.getName()))
            return false;
        if (!Diff.compare(getValue1(), r.getValue1()))
            return false;
        if (!Diff.compare(getValue2(), r.getValue2()))
            return false;
        if (!Diff.compare(getOperation(), r.getOperation()))
            return false;
        if (!Diff.compare(getWeight(), r.getWeight()))
            return false;
        return true;
    }

    /**
     * <p> Generate hashcode for this Numeric constraint.
     **/     
    public int hashCode()
    {
        // The field hashes are summed, matching the six fields compared in equals.
        return HashUtil.hashCode(getRepositoryId())
            + HashUtil.hashCode(getName())
            + HashUtil.hashCode(getValue1())
            + HashUtil.hashCode(getValue2())
            + HashUtil.hashCode(getOperation())
            + HashUtil.hashCode(getWeight());
    }
    
    /**
       Constructor.
    **/
    public NumericConstraint()
    {
    }
    
    
    /**
     * @beaninfo
     *        description: Return Id of repository whose attributes you wish
     *                     to filter. Default is default Repository.
     *                    
     **/
    public String getRepositoryId()
    {
        return mRepositoryId;
    }

    /**
     * @beaninfo
     *        description: Set Id of repository whose attributes you wish to 
     *                     filter. Defaults to the default Repository. If the
     *                     constraint targets the default repository, this 
     *                     parameter does NOT need to be set.
     **/
    public void setRepositoryId(String pRepositoryId)
    {
        mRepositoryId = pRepositoryId;
    }

    /** 
     * @beaninfo
     *        description: Return search-engine-dependent weight for this
     *                     constraint.
     **/
    public Float getWeight()
    {
        return mWeight;
    }

    /**
     * @beaninfo
     *        description: Set search-engine-dependent weight for this 
     *                     constraint.
     **/
    public void setWeight(Float pWeight)
    {
        mWeight = pWeight;
    }

    /**
     * @beaninfo
     *        description: Return the numeric operation to use with filtering.
     **/
    public NumOp getOperation()
    {
        return mOperation;
    }


    /**
     * @beaninfo
     *        description: Return the first value to testwith filtering.
     *                     This method invokes getValue1()
     **/
    public Double getValue()
    {
        return getValue1();
    }

    /**
     * @beaninfo
     *        description: Return the first value to test with filtering.
     **/
    public Double getValue1()
    {
        return mValue1;
    }

    /**
     * @beaninfo
     *        description: Return the second value to test to filter the
     *                     property.
     **/
    public Double getValue2()
    {
        return mValue2;
    }

    /**
     * @beaninfo expert: true
     *           hidden: true
     *        description: Name of the property to filter
     **/
    public String getProperty()
    {
        return mName;
    }
    
    /**
     * @beaninfo expert: true
     *           hidden: true
     *        description: Name of the property to filter
     **/
    public void setProperty(String pProperty)
    {
        mName = pProperty;
    }
    
    
    /**
     * @beaninfo
     *        description: Name of the property to filter
     **/
    public String getName()
    {
        return mName;
    }

    /**
     * @beaninfo
     *        description: Property name to filter
     *        attribute: required
     **/
    public void setName(String pName)
    {
        mName = pName;
    }
    

    /**
     * @beaninfo
     *        description: First value of the numeric property
     *                     to filter
     *        attribute: required
     **/
    public void setValue1(Double pValue1)
    {
        mValue1 = pValue1;
    }

    /**
     * @beaninfo
     *        description: Second value of the numeric property
     *                     to filter in range-operations.
     *        attribute: optional
     **/
    public void setValue2(Double pValue2)
    {
        mValue2 = pValue2;
    }

    /**
     * @beaninfo
     *        description: Numeric filter operation to use with the filter
     **/
    public void setOperation(NumOp pOperation)
    {
        mOperation = pOperation;
    }
                

    /**
     * <p> Render the body of this constraint.
     **/     
    protected void getBodyXML(StringBuilder sb)
        throws IncompleteCommandException
    {
            // Both values go out only for a range operation with a second value. Otherwise value2
            // is dropped, so a non-range constraint with value2 set writes just value1.
            if (mValue2 != null && (NumOp.isRangeOp(mOperation)))
            {
                // The body is written as "value1|value2", e.g. 10.0 and 20.0 become "10.0|20.0".
                // createFromParser splits on '|' first, so this form reads back into the same two
                // values.
                appendOptionalValue(sb, mValue1+"|"+mValue2);
            }
            else
            {
                // With a null value1 the optional append decides what, if anything, is written to
                // the body.
                appendOptionalValue(sb, mValue1);
            }
    }

    /**
     * <p> Render the attributes of this constraint.
     **/     
    protected void getAttributeXML(StringBuilder sb)
        throws IncompleteCommandException
    {
        // The name is the only required attribute, so a missing name makes rendering fail with
        // IncompleteCommandException.
        appendRequiredAttr(sb, NAME, getName());
        appendOptionalAttr(sb, REPOSITORY_ID, getRepositoryId());
        appendOptionalAttr(sb, OP, getOperation());
        appendOptionalAttr(sb, WEIGHT, getWeight());
    }
    

    /** 
     * Construct a NumericConstraint from a String xml representation of the
     * document set constraints.
     *
     * @param pXml the xml string representing the document set constraints.
     * @return a NumericConstraint
     **/
    public static NumericConstraint valueOf(String pXml)
    {
        NumericConstraint constr = null;
        // A null parser gives a null result, so callers must handle null from valueOf.
        SearchMessageParser parser = getParser(pXml);
        if (parser != null) {
            SearchMessageNode rootIdx = (SearchMessageNode) parser.getRoot();
            constr = new NumericConstraint();
            constr.createFromParser(rootIdx);
        }
        return constr;
    }
    
    /** 
     * Fill this NumericConstraint from a parsed search message node.
     *
     * @param pXml the parsed node representing the constraint
     * @return this NumericConstraint
     **/
    protected DocumentSetConstraint createFromParser(SearchMessageNode pXml)
    {
        setRepositoryId(pXml.getStringAttrVal(REPOSITORY_ID));
        setName(pXml.getStringAttrVal(NAME));
        // The operation is looked up by its attribute text, so an unknown or absent op gives
        // whatever NumOp.valueOf returns for it.
        setOperation(NumOp.valueOf(pXml.getStringAttrVal(OP)));
        setWeight(pXml.getNullableFloatAttrVal(WEIGHT));
        String value = (String) pXml.getValue();
        if (value != null) {
            try {
                if (NumOp.isRangeOp(getOperation())) {
                    // search from index 1 so a leading minus sign is not taken as separator
                    int hyphen = value.indexOf("|",1);
                    // With no '|', a '-' is accepted as the range separator, e.g. "10-20". A
                    // search from index 1 keeps "-5-10" split into -5 and 10.
                    if (hyphen == -1)
                        hyphen = value.indexOf("-",1);
                    if (hyphen != -1) {
                    // A malformed half, e.g. "5|abc", throws after value1 is already set, so the
                    // constraint keeps value1 with a null value2.
                    setValue1(Double.valueOf(value.substring(0, hyphen)));
                    setValue2(Double.valueOf(value.substring(hyphen+1)));
                    }
                    else
                    {
                        // A range operation with a single number keeps value2 null, and getBodyXML
                        // then renders only value1.
                        setValue1(Double.valueOf(value));
                    }
                } else {
                    setValue1(Double.valueOf(value));
                }
            } catch (NumberFormatException e) {
                // A value that won't parse is reported and skipped, leaving the values null rather
                // than failing the whole parse.
                System.err.println("Unable to parse Float or range of Floats "+
                                   "in "+NUMPROP+" constraint value '"+
                                   value+"'");
            }
        }
        return this;
    }

    public String getRequestTag(){
        return NUMPROP;  
    }

}
