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
 * This class represents a term of a term lookup. It is typically used to
 * return to the client the diagnostic information about the match usage of the term in the processing of
 * the query.
 *
 * @version $Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Term.java#3 $$Change: 1174377 $
 */
public class Term extends SearchXMLObject
  implements Serializable
{
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Term.java#3 $$Change: 1174377 $";

  /**
   * Returns an instance of this class with data from the XML message blob
   * @param pXml the term node to read from
   * @return the term built from the node and its stem children
   */
  protected static Term fromXmlParser(SearchMessageNode pXml)
  {
    // Status and op are resolved by name through the Enum lookup, so each attribute value must
    // match a declared constant name.
    Term term = new Term();
    term.setId(pXml.getIntAttrVal("id"));
    term.setLabel(pXml.getStringAttrVal("label"));
    term.setStatus(DiagnosticStatus.valueOf(pXml.getStringAttrVal("status")));
    term.setOp(TermLookupOp.valueOf(pXml.getStringAttrVal("op")));
    term.setExact(pXml.getBoolAttrVal("exact"));

    // Each stem child becomes a StemLookup in document order. The stem list stays null until the
    // first stem is added.
    List<SearchMessageNode> stemList = pXml.getChildren(STEM);
    for(SearchMessageNode stemIdx : stemList) {
      StemLookup stem = StemLookup.fromXmlParser(stemIdx);
      term.addStem(stem);
    }
    return term;
  }

  private int mId;
  private String mLabel;
  private TermLookupOp mOp;
  private DiagnosticStatus mStatus;

  /**
   * Tests to see if pObject represents an equivalent object.
   *
   * @param pObject this object is considered the right hand side for the equals operation
   *
   * @return returns true if object are equal (has the exact value hierarchy)
   */
  public boolean equals(Object pObject) {
    if (pObject == null || !(pObject instanceof Term)) return false;

    Term r = (Term) pObject;

    // Comparing the stem lists makes equality depend on stem order as well as stem content.
    return Diff.compare(getId(), r.getId()) &&
      Diff.compare(getLabel(), r.getLabel()) &&
      Diff.compare(getOp(), r.getOp()) &&
      Diff.compare(getStatus(), r.getStatus()) &&
      Diff.compare(getStems(), r.getStems()) &&
      Diff.compare(isExact(), r.isExact());
  }

  /**
   * This hashCode is built from the data members
   *
   * @return a hashCode for the object
   */
  public int hashCode() {
    // Sums the hashes of the same fields equals compares, with exact adding 1 or 0.
    return HashUtil.hashCode(getId()) + HashUtil.hashCode(getLabel())
      + HashUtil.hashCode(getOp()) + HashUtil.hashCode(getStatus())
      + HashUtil.hashCode(getStems()) + (isExact()?1:0);
  }

  public int getId() {
    return mId;
  }

  public void setId(int pId) {
    mId = pId;
  }

  public String getLabel() {
    return mLabel;
  }

  public void setLabel(String pLabel) {
    mLabel = pLabel;
  }

  public DiagnosticStatus getStatus() {
    return mStatus;
  }

  public void setStatus(DiagnosticStatus pStatus) {
    mStatus = pStatus;
  }

  /**
   * Creates the list lazily, so getStems returns null rather than an empty list for a term with no
   * stems.
   */
  void addStem(StemLookup pStem) {
    if (mStems==null) {
      mStems = new ArrayList<StemLookup>();
    }
    mStems.add(pStem);
  }

  public boolean isExact() {
    return mExact;
  }

  public void setExact(boolean pExact) {
    mExact = pExact;
  }

  public TermLookupOp getOp() {
    return mOp;
  }

  public void setOp(TermLookupOp pOp) {
    mOp = pOp;
  }

  public List<StemLookup> getStems() {
    return mStems;
  }

  public void setStems(List<StemLookup> pStems) {
    mStems = pStems;
  }

  private List<StemLookup> mStems;
  private boolean mExact;

  private static final String TERM = "term";
  private static final String ID = "id";
  private static final String LABEL = "label";
  private static final String OP = "op";
  private static final String STATUS = "status";
  private static final String EXACT = "exact";
  private static final String STEM = "stem";

  public String getRequestTag() {
    return TERM;
  }

  protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
    appendOptionalAttr(sb, ID, getId());
    appendOptionalAttr(sb, LABEL, getLabel());
    appendOptionalAttr(sb, OP, getOp());
    appendOptionalAttr(sb, STATUS, getStatus());
    appendOptionalAttr(sb, EXACT, isExact());
  }

  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
    // The null check matches the lazy list, so a term with no stems writes no body.
    if (getStems() != null) {
      for(StemLookup s : getStems()) {
        appendOptionalElem(sb, STEM, s);
      }
    }
  }
}
