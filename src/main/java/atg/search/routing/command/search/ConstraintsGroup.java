package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * An object describes a set of constraints for a SearchAction.
 * 
 */
public class ConstraintsGroup
	extends BaseConstraint
{
    public static final String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ConstraintsGroup.java#3 $$Change: 1174377 $";
    
    public ConstraintsGroup()
    {
    }
    
    
	/**
	 * A null collection leaves the group empty with the default AND operation.
	 */
	public ConstraintsGroup(Collection<DocumentSetConstraint> pConstraints)
	{
	    if (pConstraints != null) {
            setConstraints(pConstraints.toArray(new DocumentSetConstraint[pConstraints.size()]));
        }
	}
	
    public ConstraintsGroup(Collection<DocumentSetConstraint> pConstraints,
                            BooleanExpressionType pOperation)
	{
        // Constraints are set first, then the operation replaces the AND default.
        this(pConstraints);
		setOperation(pOperation);
	}

    public ConstraintsGroup(DocumentSetConstraint[] pConstraints)
    {
        // pConstraints must not be null, since Arrays.asList on a null array throws
        // NullPointerException.
        this.setConstraints(pConstraints);
    }

    public ConstraintsGroup(DocumentSetConstraint[] pConstraints,
                            BooleanExpressionType pOperation)
    {
        this.setOperation(pOperation);
        this.setConstraints(pConstraints);
    }
    

	//---------------------------------------
    // member variables
    //---------------------------------------

    /**
	 * The main constraintGroup
	 */
	private List<DocumentSetConstraint> mConstraints = new ArrayList<DocumentSetConstraint>();

    /**
     * The boolean operator associated with this constraint
     */
    private BooleanExpressionType mOperation = BooleanExpressionType.AND;

    /**
     * The name of this constraintsGroup
     */
    private String mName;
    

    //---------------------------------------
	// constants
	//---------------------------------------

	private static final String NAME = "name";

	//---------------------------------------
	// standard methods
	//---------------------------------------

	@Override
	public boolean equals(Object pObject)
	{
		if(pObject == null || !(pObject instanceof ConstraintsGroup))
		{
			return false;
		}

		ConstraintsGroup r = (ConstraintsGroup)pObject;
		if(!Diff.compare(getName(), r.getName()))
		    return false;
		if(!Diff.compare(getOperation(), r.getOperation()))
		    return false;
		if(!Diff.compare(getConstraints(), r.getConstraints()))
		    return false;
		return true;
	}

	@Override
	public int hashCode()
	{
		// Uses the same three fields as equals.
		return HashUtil.hashCode(getName()) + HashUtil.hashCode(getOperation()) + HashUtil.hashCode(getConstraints());
	}

	//---------------------------------------
	// accessor methods
	//---------------------------------------

	/**
	 * Sets the boolean type for this constraintsGroup
	 * @param pOperation the BooleanExpressionType for this constraintsGroup.
	 */
	public void setOperation(BooleanExpressionType pOperation)
	{
			// A null operation is stored as is, but getRequestTag then fails when serializing,
			// because the operation's text is the element tag.
			mOperation = pOperation;
	}

	/**
	 * Gets the boolean type for this ConstraintsGroup
	 * @return the BooleanExpressionType for this ConstraintsGroup
	 */
	public BooleanExpressionType getOperation()
	{
		return mOperation;
	}


	/**
	 * Get the name of this constraintsGroup
	 *
	 * @return the name for this constraintsGroup
	 */
	public String getName() {
		return mName;
	}

	/**
	 * Set the name of this constraintsGroup
	 *
	 * @param pName the name for this constraintsGroup
	 */
	public void setName(String pName) {
		this.mName = pName;
	}


	/**
	 * add another documentSetConstraint to this ConstraintsGroup. If the constraint is null, it is not added.
	 * 
	 * @param pConstraint
	 *            the documentSetConstraint to add
	 * @return this constraintGroup
	 */
	public ConstraintsGroup add(DocumentSetConstraint pConstraint)
	{
	    if (pConstraint != null) {
			mConstraints.add(pConstraint);
	    }
		return this;
	}

	/**
	 * Sets the list of constraints
	 * @param pConstraints the list of constraints
	 */
	public void setConstraints(DocumentSetConstraint[] pConstraints)
	{
		// Copy into a growable list so add() keeps working afterwards
		mConstraints = new ArrayList<DocumentSetConstraint>(Arrays.asList(pConstraints));
	}

	/**
	 * Set the constraint to pConstraint at index pIndex
	 * 
	 * @param pIndex
	 *            the index at which to set the constraint
	 * @param pConstraint
	 *            the constraint to set
	 */
	public void setConstraints(int pIndex, DocumentSetConstraint pConstraint)
	{
		// Make sure there are enough elements in the list
		if (mConstraints == null) {
			mConstraints = new ArrayList<DocumentSetConstraint>();
		}
		// Pads with nulls up to pIndex before the set. With size 2 and pIndex 4, nulls are added
		// at 2, 3 and 4, and slot 4 then receives pConstraint. A negative pIndex adds nothing, and
		// set throws IndexOutOfBoundsException.
		int minSize = pIndex + 1;
		int currentSize = mConstraints.size();
		if (currentSize < minSize) {
			for (int i = currentSize; i < minSize; i++) {
				mConstraints.add(null);
			}
		}
		
		mConstraints.set(pIndex, pConstraint);
	}

	/**
	 * Return the constraint item at the specified list index
	 * @param pIndex the array index
	 * @return the specified constraint, null if the constraint is empty or the index is out of bounds
	 */
	public DocumentSetConstraint getConstraints(int pIndex) {
		// return null if index is out of bounds
		if (mConstraints == null || (pIndex+1) > mConstraints.size()) {
			return null;
		}
		return mConstraints.get(pIndex);
	}

	/**
	 * Returns the constraints of this group
	 * @return the array of constraints
	 */
	public DocumentSetConstraint[] getConstraints() {
	    // Returns a fresh array, so changes to it do not reach the group.
	    return mConstraints.toArray(new DocumentSetConstraint[0]);
	}

    //---------------------------------------
    // utility methods
    //---------------------------------------

    /**
     * Gets a list of prop constraints contained in this or sub ConstraintGroups
     * @return a list of prop constraints
     */
@Override
	public List<PropConstraint> getPropConstraints()
	{
		List<PropConstraint> pcs = new ArrayList<PropConstraint>();
		
		if (mConstraints != null)
		{
			for (DocumentSetConstraint con: mConstraints)
			{
				// Nested groups are flattened recursively. Other constraint types and null padding
				// slots fail both instanceof tests and are skipped.
				if (con instanceof ConstraintsGroup)
				{
					pcs.addAll(((ConstraintsGroup)con).getPropConstraints());
				}
				else if (con instanceof PropConstraint)
				{
					pcs.add((PropConstraint)con);
				}
			}
		}
		
		return pcs;
	}
    
    public String toXml()
    {
        return null;
	}
    
    @Override
    protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException
    {
        appendOptionalAttr(sb, NAME, mName);
        // The group's name is written before the base class attributes.
        super.getAttributeXML(sb);
    }

    @Override
    protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException
    {
        // Every entry must be non-null here, so slots padded by setConstraints(int, ...) need
        // filling before serializing.
        for (DocumentSetConstraint dsc : mConstraints) {
            appendOptionalElem(sb, dsc.getRequestTag(), dsc);
        }
    }

    /**
     * Fill this ConstraintsGroup from a search engine xml document
     *
     * @param pRoot A node that points to ConstraintsGroup section
     * @return this ConstraintsGroup
     */
    @Override
    protected ConstraintsGroup createFromParser(SearchMessageNode pRoot)
    {
        // The element name is read back through valueOf, mirroring getRequestTag, which writes the
        // operation's toString as the tag.
        setOperation(BooleanExpressionType.valueOf(pRoot.getName()));
        setName(pRoot.getStringAttrVal(NAME));
        for (SearchMessageNode child : pRoot.getChildren()) {
            // add drops a null result, so a child that yields null leaves no slot.
            add(DocumentSetConstraint.createFromXML(child));
        }
        return this;
    }    

    @Override
    public String getRequestTag()
    {
        return mOperation.toString();
    }
}
