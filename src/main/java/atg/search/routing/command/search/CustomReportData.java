package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;

import java.io.Serializable;

/**
 * Custom report data - a CustomData element holding a term and an optional context attribute.
 */
public class CustomReportData extends SearchXMLObject implements Serializable
{
    public static String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/CustomReportData.java#3 $$Change: 1174377 $";
    
    private String mTerm;

    private String mContext;

    /**
     * The tag is "CustomData" with capitals, unlike the lowercase tags of the other commands.
     */
    private static final String CUSTOM_DATA = "CustomData";

    private static final String CONTEXT = "context";

    @Override
    public boolean equals(Object pObject)
    {
        if (pObject == null || !(pObject instanceof CustomReportData)) {
            return false;
        }

        CustomReportData crd = (CustomReportData) pObject;

        return Diff.compare(getTerm(), crd.getTerm())
            && Diff.compare(getContext(), crd.getContext());
    }

    /**
     * Uses only term and context, the same fields as equals.
     */
    @Override
    public int hashCode()
    {
        return HashUtil.hashCode(getTerm()) + HashUtil.hashCode(getContext());
    }

    /**
     * Returns the value that is stored in the CustomReportData container between the element tags.
     */
    public String getTerm()
    {
        return mTerm;
    }

    /**
     * Sets the value that is stored in the CustomReportData container between the element tags.
     */
    public void setTerm(String pTerm)
    {
        mTerm = pTerm;
    }

    /**
     * Returns the context that is written as the context attribute of the CustomData element.
     */
    public String getContext()
    {
        return mContext;
    }

    /**
     * Sets the context that is written as the context attribute of the CustomData element.
     */
    public void setContext(String pContext)
    {
        mContext = pContext;
    }

    @Override
    public String getRequestTag()
    {
        return CUSTOM_DATA;
    }

    @Override
    protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException
    {
        // The context attribute is optional and may be left null.
        appendOptionalAttr(sb, CONTEXT, getContext());
    }

    @Override
    protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException
    {
        // The term is the element text and is required.
        appendRequiredValue(sb, getTerm());
    }
}
