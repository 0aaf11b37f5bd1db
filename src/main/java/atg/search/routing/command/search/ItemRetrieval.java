/*
 * Carries the term lookup, boolean logic and limits diagnostic sections for one item, and maps
 * them to and from an itemRetrieval XML element. fromXmlParser is given the enclosing node, finds
 * its itemRetrieval child and hands that child to each section's own parser. getBodyXML writes the
 * three sections back as optional child elements in the same order. Equality and hashing use all
 * three sections.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;

/**
 * Diagnostic information about how the item was retrieved
 */

public class ItemRetrieval extends SearchXMLObject
  implements Serializable
{
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ItemRetrieval.java#3 $$Change: 1174377 $";
  
  private TermLookup mTermLookup;
  private BooleanLogic mBooleanLogic;
  private Limits mLimits;

  private static final String ITEM_RETRIEVAL = "itemRetrieval";
  private static final String TERM_LOOKUP = "termLookup";
  private static final String BOOLEAN_LOGIC = "booleanLogic";
  private static final String LIMITS = "limits";

  public boolean equals(Object pObject) {
    if ((pObject != null) && (pObject instanceof ItemRetrieval)) {
      ItemRetrieval i = (ItemRetrieval)pObject;
      return Diff.compare(getTermLookup(),i.getTermLookup()) &&
        Diff.compare(getBooleanLogic(),i.getBooleanLogic()) &&
        Diff.compare(getLimits(),i.getLimits());
    } else {
      return false;
    }
  }

  public int hashCode() {
    // Sections that were never set stay null and are still passed to HashUtil.hashCode, just as
    // equals passes them to Diff.compare.
    return (HashUtil.hashCode(getTermLookup())+HashUtil.hashCode(getBooleanLogic())+
             HashUtil.hashCode(getLimits()));
  }

  public TermLookup getTermLookup() {
    return mTermLookup;
  }

  public void setTermLookup(TermLookup pTermLookup) {
    mTermLookup = pTermLookup;
  }

  public BooleanLogic getBooleanLogic() {
    return mBooleanLogic;
  }

  public void setBooleanLogic(BooleanLogic pBooleanLogic) {
    mBooleanLogic = pBooleanLogic;
  }

  public Limits getLimits() {
    return mLimits;
  }

  public void setLimits(Limits pLimits) {
    mLimits = pLimits;
  }

  protected static ItemRetrieval fromXmlParser(SearchMessageNode pXml) {
    ItemRetrieval ir = null;
    // The lookup is for a child of pXml, so callers pass the parent node; with no itemRetrieval
    // child the method returns null rather than an empty instance.
    SearchMessageNode irIdx = pXml.getChild(ITEM_RETRIEVAL);
    if(irIdx != null) {
      ir = new ItemRetrieval();
      // Each nested parser receives the itemRetrieval node, not pXml.
      ir.setTermLookup(TermLookup.fromXmlParser(irIdx));
      ir.setBooleanLogic(BooleanLogic.fromXmlParser(irIdx));
      ir.setLimits(Limits.fromXmlParser(irIdx));
    }
    return ir;
  }

  public String getRequestTag() {
    return ITEM_RETRIEVAL;
  }

  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
    appendOptionalElem(sb, TERM_LOOKUP, getTermLookup());
    appendOptionalElem(sb, BOOLEAN_LOGIC, getBooleanLogic());
    appendOptionalElem(sb, LIMITS, getLimits());
  }


}
