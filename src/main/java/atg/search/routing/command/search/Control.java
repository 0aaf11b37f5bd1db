package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;

/**
 * A control diagnostic/metadata describing the status of the engine when it executed this request
 *
 */
public class Control extends SearchXMLObject implements Serializable
{
    public static String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Control.java#3 $$Change: 1174377 $";


    //---------------------------------------
    // member variables
    //---------------------------------------

    /**
	 * Whether can control was applied or rejected.
	 */
	private DiagnosticStatus mStatus;

	/**
	 * Control name
	 */
	private String mName;

	/**
	 * Configured setting
	 */
    private int mSetting;

    /**
     * Compare mode
     */
    private String mCompare;
    
    /**
     * Value used for evaluation
     */
    private String mValue;

	//---------------------------------------
	// constants
	//---------------------------------------

	private static final String CONTROL = "control";

	private static final String NAME = "name";

	private static final String SETTING = "setting";

	private static final String COMPARE = "compare";

	/**
	 * The "value" attribute holds the evaluated value, while the element text carries the status.
	 */
	private static final String VALUE = "value";

	//---------------------------------------
	// standard methods
	//---------------------------------------

	@Override
	public boolean equals(Object pObject)
	{
		if(pObject == null || !(pObject instanceof Control))
		{
			return false;
		}

		Control r = (Control)pObject;
		return Diff.compare(getStatus(), r.getStatus()) &&
			Diff.compare(getName(), r.getName()) &&
			Diff.compare(getSetting(), r.getSetting()) &&
			Diff.compare(getCompare(), r.getCompare()) &&
			Diff.compare(getValue(), r.getValue());
	}

	/**
	 * Uses the same five fields as equals, with setting added as its raw int.
	 */
	@Override
	public int hashCode()
	{
		return HashUtil.hashCode(getStatus()) + HashUtil.hashCode(getName()) + getSetting() + HashUtil.hashCode(getCompare()) + HashUtil.hashCode(getValue());
	}

	//---------------------------------------
	// accessor methods
	//---------------------------------------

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
	 * @return the setting
	 */
	public int getSetting()
	{
		return mSetting;
	}

	/**
	 * @param pSetting the setting to set
	 */
	public void setSetting(int pSetting)
	{
		mSetting = pSetting;
	}

	/**
	 * @return the compare
	 */
	public String getCompare()
	{
		return mCompare;
	}

	/**
	 * @param pCompare the compare to set
	 */
	public void setCompare(String pCompare)
	{
		mCompare = pCompare;
	}

	/**
	 * @return the value
	 */
	public String getValue()
	{
		return mValue;
	}

	/**
	 * @param pValue the value to set
	 */
	public void setValue(String pValue)
	{
		mValue = pValue;
	}

	//---------------------------------------
	// utility methods
	//---------------------------------------
	/**
	 * Create a Control from a search engine xml document
	 *
	 * @param pXml A node that points to Control section
	 * @return Control object
	 */
	protected static Control fromXmlParser(SearchMessageNode pXml)
	{
	    Control c = new Control();
	    // The status is the element text, not an attribute, and must spell a DiagnosticStatus name
	    // for valueOf.
	    c.setStatus(DiagnosticStatus.valueOf(pXml.getValue()));
	    c.setName(pXml.getStringAttrVal(NAME));
	    // setting is a primitive int, so it has no null state and defaults to 0 on a new Control.
	    c.setSetting(pXml.getIntAttrVal(SETTING));
	    c.setCompare(pXml.getStringAttrVal(COMPARE));
	    c.setValue(pXml.getStringAttrVal(VALUE));
		return c;
	}

    @Override
    public String getRequestTag()
    {
        return CONTROL;
    }

    /**
     * All four attributes are optional on write. Status is left out here because it goes in the
     * body.
     */
    @Override
    protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException
    {
        appendOptionalAttr(sb, NAME, getName());
        appendOptionalAttr(sb, SETTING, getSetting());
        appendOptionalAttr(sb, COMPARE, getCompare());
        appendOptionalAttr(sb, VALUE, getValue());
    }

    @Override
    protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException
    {
        // Status is required, so a Control without one cannot be serialized.
        appendRequiredValue(sb, getStatus());
    }
}
