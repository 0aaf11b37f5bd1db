package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;

/**
 * Represents a URL based filter for search results.
 * <p>
 * Search results are restricted to documents with matching URLs using this 
 * filter.
 */
@SuppressWarnings("serial")
public class URLConstraint extends BaseConstraint {

    // -----------------------------------------
    // Constants
    // -----------------------------------------
    
    /** Holds the class version: revision and change.  */
    public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/URLConstraint.java#3 $$Change: 1174377 $";
    
    
    //---------------------------------------
    // Properies
    //---------------------------------------

    private String mUrl;

    private Float mWeight;


    //---------------------------------------
    // final private static variables
    //---------------------------------------

    final public static String TAG = "doc";

    private static final String WEIGHT = "weight";

    // -----------------------------------------
    /** 
     * Returns the XML name for this object.
     * @return the XML tag
     */
    public static String getTag() {
        return TAG;
    }

    //---------------------------------------
    /** 
     * Compares this instance to another URLCostraint object.
     * @param pObject the object to compare against
     * @return true if the objects are equivalent.
     */
    public boolean equals (Object pObject) {
        if (pObject != null && pObject instanceof URLConstraint) {
            // Only URL and weight take part in equality; any state held by the base constraint is
            // not compared, so two instances that differ only there are equal.
            URLConstraint u = (URLConstraint) pObject;
            
            if (!Diff.compare(getUrl(), u.getUrl())) {
                return false;
            }
            if (!Diff.compare(getWeight(), u.getWeight())) {
                return false;
            }
            // all tests passed.
            return true;
        }
        return false;
    }
    
    //-----------------------------------------
    /** 
     * Provides a hashcode consistent with {@link #equals(Object)}.
     */
    public int hashCode() {
        // Adds the two field hashes so that objects equal under equals always share a hash code; a
        // new field compared in equals must be added here too.
        int result = HashUtil.hashCode(getUrl());
        result += HashUtil.hashCode(getWeight());
        return result;
    }


    
    //
    // Accessor methods
    //
    // -----------------------------------------
    /**
     * Returns the weight for this constraint.
     * @return the weight value.
     */
    public Float getWeight() {
        return mWeight;
    }
    

    /**
     * Sets the URL property
     * @beaninfo description: The URL value to filter on.
     * @beaninfo required: true
     * @param pUrl the string to be used in the filter
     */
    public void setUrl(String pUrl) {
        mUrl = pUrl;
    }

    
    /**
     * Sets the weight property
     * @beaninfo description: The optional weight of this filter.
     * @beaninfo required: false
     * @param pWeight the weight factor for this filter.
     */
    public void setWeight(Float pWeight) {
        mWeight = pWeight;
    }
    
    
    //---------------------------------------
    /** 
     * Returns the URL this object filters against.
     * @return the String expression that supplies the target url.
     */
    public String getUrl() {
        return mUrl;
    }
    //---------------------------------------
    
    @Override
    protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
        // The URL is the element body and is required; a null URL makes serialization fail with
        // IncompleteCommandException instead of writing an empty element.
        appendRequiredValue(sb, getUrl());
    }

    @Override
    protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
        // Weight is written as an attribute only when set; a null weight leaves the attribute out,
        // and parsing turns a missing attribute back into null.
        appendOptionalAttr(sb, WEIGHT, getWeight());
    }

    /**
     * Create an instance based on the supplied XML.
     * Will return null if there is a parsing error.
     *
     * @param pXml the information describing the URLConstraint that will be unmarshalled
     * @return an instance of URLConstraint, or null if the XML could not be parsed.
     */
    static public URLConstraint valueOf(String pXml) {
        URLConstraint result = null;
        // A null parser means the XML could not be parsed, and the method then returns null rather
        // than throwing.
        SearchMessageParser p = getParser(pXml);
        if (p != null) {
            SearchMessageNode n = p.getRoot();
            result = new URLConstraint();
            result.createFromParser(n);
        }
        return result;
    }

    //
    // Implementations
    //

    /**
     * {@inheritDoc}
     */
    @Override
    protected DocumentSetConstraint createFromParser(SearchMessageNode pXml){
        // The nullable getter keeps a missing weight as null rather than defaulting it to zero, so
        // a parsed constraint equals one that never had its weight set.
        setWeight(pXml.getNullableFloatAttrVal(WEIGHT));
        // The element text becomes the URL, mirroring getBodyXML, so writing and reading back
        // round-trips the same value.
        setUrl(pXml.getValue());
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
