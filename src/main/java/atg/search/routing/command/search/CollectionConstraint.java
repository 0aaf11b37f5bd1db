package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;

/**
 * A collectionConstraint command,
 * describes a collection constraint, which for the purposes of a query means
 * a constraint on query results by the optionally weighted set of collections
 * they are assigned to.
 */
public class CollectionConstraint
	extends BaseConstraint
{
    public static final String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/CollectionConstraint.java#3 $$Change: 1174377 $";


	/**
	 * Gets the collection path string
	 * @return the collection path
	 */
	public String getPath()
	{
	    return mPath;
	}

	/**
	 * Sets the collection path
	 * @param pPath the collection path
	 */
	public void setPath(String pPath)
	{
		mPath = pPath;
	}

	//---------------------------------------
    // member variables
    //---------------------------------------

	/**
	 * An optional collection weight attribute, for ranking
	 */
    private Float mWeight;

    /**
     * path of collection
     */
    private String mPath;

	//---------------------------------------
	// constants
	//---------------------------------------

	public static final String TAG = "collection";
	
	private static final String WEIGHT = "weight";

	//---------------------------------------
	// utility methods
	//---------------------------------------


	public static String getTag()
	{
		return TAG;
	}

	/**
	 * Equality and hashCode both use only path and weight, so they stay consistent with each
	 * other.
	 */
	@Override
	public boolean equals(Object pObject)
	{
		if(pObject == null || !(pObject instanceof CollectionConstraint))
		{
		    return false;
		}
		CollectionConstraint r = (CollectionConstraint)pObject;
		if(!Diff.compare(getPath(), r.getPath()))
		    return false;
		if(!Diff.compare(getWeight(), r.getWeight()))
		    return false;
		return true;
	}

	@Override
	public int hashCode()
	{
	    return HashUtil.hashCode(getPath()) + HashUtil.hashCode(getWeight());
	}

	/**
	 * Sets the weight of this collection
	 * @param weight the weight
	 */
	public void setWeight(Float weight)
	{
		this.mWeight = weight;
	}

	/**
	 * Gets the weigth of this collection
	 * @return the weight of this collection
	 */
    public Float getWeight()
	{
		return mWeight;
	}

    /**
     * The collection path is the element body and must be present.
     */
    @Override
	protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException
	{
		appendRequiredValue(sb, getPath());
	}

    /**
     * Weight is the only attribute and is optional, so a constraint without ranking can leave it
     * null.
     */
    @Override
    protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException
    {
        appendOptionalAttr(sb, WEIGHT, getWeight());
    }

    /**
	 * Create an instance of CollectionConstraint from the xml response string.
	 */
	public static CollectionConstraint valueOf(String pXml)
	{
	    // Returns null when getParser gives no parser for pXml. Otherwise the root node fills a
	    // new constraint.
	    CollectionConstraint constr = null;
	    SearchMessageParser parser = getParser(pXml);

        if (parser != null) {
            SearchMessageNode rootIdx = parser.getRoot();
            constr = new CollectionConstraint();
            constr.createFromParser(rootIdx);
        }

	    return constr;

	}

	/**
	 * Fill this CollectionConstraint from an XML response node
	 * @param cxml the node holding the constraint
	 * @return the DocumentSetConstraint
     */
	@Override
    protected DocumentSetConstraint createFromParser(SearchMessageNode cxml)
	{
        // A Float rather than a float lets an absent weight stay null instead of reading as 0.
        setWeight(cxml.getNullableFloatAttrVal(WEIGHT));
        setPath(cxml.getValue());
		// Returns this so the caller can use the filled object directly.
		return this;
	}

    @Override
    public String getRequestTag()
    {
        return TAG;
    }
}
