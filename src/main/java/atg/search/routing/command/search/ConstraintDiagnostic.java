package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;

/**
 * A constraint response element
 *
 */
public class ConstraintDiagnostic extends SearchXMLObject implements Serializable
{
    public static String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ConstraintDiagnostic.java#3 $$Change: 1174377 $";


    //---------------------------------------
    // member variables
    //---------------------------------------

    /**
	 * Constraint indentity
	 */
	private String mName;

	/**
	 * Constraint status
	 */
	private DiagnosticStatus mStatus;

	/**
	 * Subconstraint XML , when status indicates subconstraint has been modified
	 */
	private DocumentSetConstraint mConstraint;

	//---------------------------------------
	// constants
	//---------------------------------------

	private static final String CONSTRAINT = "constraint";

	private static final String NAME = "name";

	private static final String STATUS = "status";

	//---------------------------------------
	// standard methods
	//---------------------------------------

	@Override
	public boolean equals(Object pObject)
	{
		if(pObject == null || !(pObject instanceof ConstraintDiagnostic))
		{
			return false;
		}

		ConstraintDiagnostic r = (ConstraintDiagnostic)pObject;
		// The subconstraint takes part in equality, so two diagnostics with the same name and
		// status but different modified constraints are not equal.
		return (Diff.compare(getName(), r.getName()) &&
				Diff.compare(getStatus(), r.getStatus()) &&
				Diff.compare(getConstraint(), r.getConstraint()));
	}

	@Override
	public int hashCode()
	{
		return HashUtil.hashCode(getName()) + HashUtil.hashCode(getStatus()) + HashUtil.hashCode(getConstraint());
	}

	//---------------------------------------
	// accessor methods
	//---------------------------------------

	/**
	 * @return the name
	 */
	public String getName()
	{
		return mName;
	}

	/**
	 * @param pName the name to set
	 */
	public void setName(String pName)
	{
		mName = pName;
	}

	/**
	 * @return the status
	 */
	public DiagnosticStatus getStatus()
	{
		return mStatus;
	}

	/**
	 * @param pStatus the status to set
	 */
	public void setStatus(DiagnosticStatus pStatus)
	{
		mStatus = pStatus;
	}

	/**
	 * @return the constraint
	 */
	public DocumentSetConstraint getConstraint()
	{
		return mConstraint;
	}

	/**
	 * @param pConstraint the constraint to set
	 */
	public void setConstraint(DocumentSetConstraint pConstraint)
	{
		mConstraint = pConstraint;
	}

	//---------------------------------------
	// utility methods
	//---------------------------------------

    /**
	 * Create a ConstraintDiagnostic from a search engine xml document
	 *
	 * @param pXml A node that points to ConstraintDiagnostic section
	 * @return ConstraintDiagnostic object
	 */
	protected static ConstraintDiagnostic fromXmlParser(SearchMessageNode pXml)
	{
	    ConstraintDiagnostic cd = new ConstraintDiagnostic();
	    cd.setName(pXml.getStringAttrVal(NAME));
	    // The status attribute must spell a DiagnosticStatus name, since it goes through valueOf.
	    cd.setStatus(DiagnosticStatus.valueOf(pXml.getStringAttrVal(STATUS)));
	    // Only the first child is read as the subconstraint and further children are ignored. With
	    // no children the constraint stays null.
	    if(pXml.getChildCount() > 0)
	    {
			cd.setConstraint(DocumentSetConstraint.createFromXML(pXml.getChildren().get(0)));
	    }
		return cd;
	}

    @Override
    public String getRequestTag()
    {
        return CONSTRAINT;
    }

    /**
     * Name and status are both optional on write, so a diagnostic with either one unset still
     * serializes.
     */
    @Override
    protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException
    {
        appendOptionalAttr(sb, NAME, getName());
        appendOptionalAttr(sb, STATUS, getStatus());
    }

    @Override
    protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException
    {
        // The subconstraint writes its own complete element, which is nested as is with no
        // wrapping tag. A null constraint leaves the body empty.
        if (getConstraint() != null) {
            appendComplexXml(sb, (String) null, getConstraint().toXML());
        }
    }
}
