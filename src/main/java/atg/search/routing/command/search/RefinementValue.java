/*
 * Holds one value of a refinement: its text or a start/end range, a count, optional extra data and
 * debug text, and an optional nested Refinements tree. It writes itself as a value element through
 * SearchXMLObject, with attributes for count, text, data and debug and a body holding the nested
 * refinements. Refinement.mergeRefinementValues adds the counts and merges the nested trees of
 * values that share the same value string.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;

import java.io.Serializable;

public class RefinementValue extends SearchXMLObject
  implements Serializable
{
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RefinementValue.java#3 $$Change: 1174377 $";

  public int mCount;
  public String mValue, mExtraData;
  public Refinements mRefinements;
  /**
   * Both default to the empty string, so a value is treated as a range only after both ends are
   * set to non-empty text.
   */
  public String mRangeStart = "", mRangeEnd = "";

  // debugging
  private String mDebug;
  
  public static final String RANGE_DIVIDER = "|";
  private static final String VALUE = "value";
  private static final String COUNT = "count";
  private static final String TEXT = "text";
  private static final String DATA  = "data";
  private static final String DEBUG = "debug";
  private static final String REFINEMENTS = "refinements";

  public boolean equals(Object pObject)
  {
    // Two values are equal only when count, value, extra data, nested refinements, both range ends
    // and debug text all match.
    if ((pObject != null) && (pObject instanceof RefinementValue))
    {
      RefinementValue rv = (RefinementValue) pObject;
      return
        Diff.compare(Integer.valueOf(getCount()), Integer.valueOf(rv.getCount())) &&
        Diff.compare(getValue(),      rv.getValue())        &&
        Diff.compare(getExtraData(),  rv.getExtraData())    &&
        Diff.compare(getRefinements(),rv.getRefinements())  &&
        Diff.compare(getRangeStart(), rv.getRangeStart())   &&
        Diff.compare(getRangeEnd(),   rv.getRangeEnd())     &&
        Diff.compare(getDebug(),      rv.getDebug());
    }
    else
    {
      return false;
    }
  }

  @Override
  public int hashCode()
  {
    return getCount() +
      HashUtil.hashCode(getValue())    +
      HashUtil.hashCode(getExtraData())+
      HashUtil.hashCode(getRefinements())+
      HashUtil.hashCode(getRangeStart()) +
      HashUtil.hashCode(getRangeEnd())   +
      HashUtil.hashCode(getDebug());
  }

  public String getDebug()
  {
    return mDebug;
  }

  public void setDebug(String pDebug)
  {
    mDebug = pDebug;
  }

  public Refinements getRefinements()
  {
    return mRefinements;
  }

  public void setRefinements(Refinements pRefinements)
  {
    mRefinements = pRefinements;
  }

  public int getCount()
  {
    return mCount;
  }

  public String getValue()
  {
    return mValue;
  }

  public String getRangeStart()
  {
    return mRangeStart;
  }

  public String getRangeEnd()
  {
    return mRangeEnd;
  }

  public void setRangeEnd(String pRangeEnd)
  {
    mRangeEnd = pRangeEnd;
  }

  public void setRangeStart(String pRangeStart)
  {
    mRangeStart = pRangeStart;
  }

  public void setCount(int pCount)
  {
    mCount = pCount;
  }

  public void setValue(String pValue)
  {
    mValue = pValue;
  }

  public String getExtraData()
  {
    return mExtraData;
  }

  public void setExtraData(String pExtraData)
  {
    mExtraData = pExtraData;
  }

  public String getRequestTag()
  {
    return new String(VALUE);
  }

  boolean isRange()
  {
    // Requires both ends to be non-null and non-empty; with only a start of "10" set, the value is
    // written by its plain text instead.
    return ((getRangeStart() != null) && (getRangeStart().length() > 0)
      && (getRangeEnd() != null) && (getRangeEnd().length() > 0));
  }

  protected void getAttributeXML(StringBuilder pResponse)
    throws IncompleteCommandException
  {
    appendOptionalAttr(pResponse, COUNT, getCount());

    // ranges are written as "start|end" in the text attribute
    if (isRange())
    {
      // For a start of "10" and an end of "20" the attribute reads "10|20", and mValue is not
      // written in this case.
      appendOptionalAttr(pResponse, TEXT, getRangeStart() + RANGE_DIVIDER + getRangeEnd());
    }
    else
    {
      appendOptionalAttr(pResponse, TEXT, getValue());
    }
    appendOptionalAttr(pResponse, DATA,  getExtraData());
    appendOptionalAttr(pResponse, DEBUG, getDebug());
  }

  protected void getBodyXML(StringBuilder pResponse)
    throws IncompleteCommandException
  {
    // The nested tree, if set, becomes a refinements child, so a value can carry further levels of
    // refinements.
    appendOptionalElem(pResponse, REFINEMENTS, getRefinements());
  }
}
