package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An object that describes a set of constraints for a SearchAction
 *
 */
public class ConstraintDiagnostics extends SearchXMLObject implements Serializable
{
    public static String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ConstraintDiagnostics.java#3 $$Change: 1174377 $";


    //---------------------------------------
    // member variables
    //---------------------------------------
	/**
	 * The main ConstraintDiagnostics
	 */
	private List<ConstraintDiagnostic> mConstraints;

	//---------------------------------------
	// constants
	//---------------------------------------

	private static final String CONSTRAINTS = "constraints";

	private static final String CONSTRAINT = "constraint";

	//---------------------------------------
	// standard methods
	//---------------------------------------

	@Override
	public boolean equals(Object pObject)
	{
		if(pObject == null || !(pObject instanceof ConstraintDiagnostics))
		{
			return false;
		}

		ConstraintDiagnostics r = (ConstraintDiagnostics)pObject;
		return Diff.compare(getConstraints(), r.getConstraints());
	}

	@Override
	public int hashCode()
	{
		return HashUtil.hashCode(getConstraints());
	}

	//---------------------------------------
	// accessor methods
	//---------------------------------------

	/**
	 * @return the constraints
	 */
	public List<ConstraintDiagnostic> getConstraints()
	{
		return mConstraints;
	}

	/**
	 * @param pConstraints the constraints to set
	 */
	public void setConstraints(List<ConstraintDiagnostic> pConstraints)
	{
		// The list is kept by reference, so addConstraint appends to the caller's list.
		mConstraints = pConstraints;
	}

	/**
	 * Add a single constraint to the list of contraints
	 * @param pConstraint constraint to be added
	 */
	void addConstraint(ConstraintDiagnostic pConstraint)
	{
	    // The list is created on first add, so an object with nothing added returns null from
	    // getConstraints, not an empty list.
	    if(mConstraints == null)
	    {
	        mConstraints = new ArrayList<ConstraintDiagnostic>();
	    }

	    mConstraints.add(pConstraint);
	}

	//---------------------------------------
	// utility methods
	//---------------------------------------

    /**
	 * Create a ConstraintDiagnostics object from a search engine xml document
	 *
	 * @param pXml A node that contains the ConstraintDiagnostics section
	 * @return ConstraintDiagnostics object, or null if there is no such section
	 */
	static ConstraintDiagnostics fromXmlParser(SearchMessageNode pXml)
	{
	    // Null means the constraints section is absent. A section with no constraint children
	    // still gives an object, but its list stays null because addConstraint is never called.
	    ConstraintDiagnostics constraints = null;

        // pXml is the parent node and the constraints element is looked up beneath it.
        // ConstraintDiagnostic.fromXmlParser instead takes its own node.
        SearchMessageNode consIdx = pXml.getChild(CONSTRAINTS);
        if(consIdx != null) {
            constraints = new ConstraintDiagnostics();

            for (SearchMessageNode conIdx : consIdx.getChildren(CONSTRAINT)) {
                constraints.addConstraint(ConstraintDiagnostic.fromXmlParser(conIdx));
            }
		}
        return constraints;
	}

    @Override
    public String getRequestTag()
    {
        return CONSTRAINTS;
    }


    @Override
    protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException
    {
        // A null list leaves the constraints element body empty.
        if (getConstraints() != null) {
            for (ConstraintDiagnostic c : getConstraints()) {
                appendOptionalElem(sb, CONSTRAINT, c);
            }
        }
    }

}
