/*
 * Holds one result group reported in a search response: a diagnostic status carried as the element
 * body, plus index, id, size, sort, page, score and value attributes. fromXmlParser reads every
 * part from one node. getAttributeXML and getBodyXML write them back in the same layout, so a
 * parsed Group can be serialized again. equals and hashCode cover all eight values.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;

public class Group extends SearchXMLObject implements Serializable{
  /**
   * Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Group.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

  /**
   * Status is the only part written as a required value; the int and float fields stay 0 until
   * set.
   */
  private DiagnosticStatus mStatus;
  private int mIndex;
  private int mId;
  private int mSize;
  private int mSort;
  private int mPage;
  private float mScore;
  private String mValue;
  private static final String GROUP = "group";
  private static final String INDEX = "index";
  private static final String ID = "id";
  private static final String SIZE = "size";
  private static final String SORT = "sort";
  private static final String PAGE = "page";
  private static final String SCORE = "score";
  private static final String VALUE = "value";

  // -------------------------------------

  @Override
  public boolean equals(Object pObject) {
    if (pObject==null || !(pObject instanceof Group))
      return false;
    else {
      Group r= (Group) pObject;
      // Each of the eight values must match under Diff.compare; a null argument or an object that
      // is not a Group gives false.
      return Diff.compare(getStatus(), r.getStatus()) && 
        Diff.compare(getIndex(), r.getIndex()) &&
        Diff.compare(getId(), r.getId()) &&
        Diff.compare(getSize(), r.getSize()) &&
        Diff.compare(getSort(), r.getSort()) &&
        Diff.compare(getPage(), r.getPage()) &&
        Diff.compare(getScore(), r.getScore()) &&
        Diff.compare(getValue(), r.getValue());
    }
  }

  @Override
  public int hashCode() {
    // Sums the parts; int addition wraps on overflow, which only changes the hash value. The cast
    // truncates the score toward zero, so 1.9 and 1.2 both add 1, and equal groups still hash
    // equal.
    return HashUtil.hashCode(getStatus()) + getIndex() + getId() + 
      getSize() + getSort() + getPage() + 
      (int) getScore() + HashUtil.hashCode(getValue());
  }
  
  public DiagnosticStatus getStatus() {
    return mStatus;
  }

  public void setStatus(DiagnosticStatus pStatus) {
    mStatus = pStatus;
  }

  public int getIndex() {
    return mIndex;
  }

  public void setIndex(int pIndex) {
    mIndex = pIndex;
  }
  
  public int getId() {
    return mId;
  }

  public void setId(int pId) {
    mId = pId;
  }

  public int getSize() {
    return mSize;
  }

  public void setSize(int pSize) {
    mSize = pSize;
  }

  public int getSort() {
    return mSort;
  }

  public void setSort(int pSort) {
    mSort = pSort;
  }

  public float getScore() {
    return mScore;
  }

  public void setScore(float pScore) {
    mScore = pScore;
  }
  
  public int getPage() {
    return mPage;
  }

  public void setPage(int pPage) {
    mPage = pPage;
  }

  public String getValue() {
    return mValue;
  }

  public void setValue(String pValue) {
    mValue = pValue;
  }
  
  protected static Group fromXmlParser(SearchMessageNode pXml){
    Group g= new Group();
    // The status comes from the node's text, not from an attribute, matching getBodyXML, which
    // writes the status as the body.
    g.setStatus(DiagnosticStatus.valueOf(pXml.getValue()));
    g.setIndex(pXml.getIntAttrVal(INDEX));
    g.setId(pXml.getIntAttrVal(ID));
    g.setSize(pXml.getIntAttrVal(SIZE));
    g.setSort(pXml.getIntAttrVal(SORT));
    // The score is the only value read as a float; the other numbers are read as ints.
    g.setScore(pXml.getFloatAttrVal(SCORE));
    g.setPage(pXml.getIntAttrVal(PAGE));
    g.setValue(pXml.getStringAttrVal(VALUE));
    return g;
  }
  
  
  @Override
  public String getRequestTag() {
    return GROUP;
  }

  // ------------------------------------

  @Override
  protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
    // Every attribute goes through appendOptionalAttr, including the primitives, which always hold
    // a number (0 if never set).
    appendOptionalAttr(sb, INDEX, getIndex());
    appendOptionalAttr(sb, ID, getId());
    appendOptionalAttr(sb, SIZE, getSize());
    appendOptionalAttr(sb, SORT, getSort());
    appendOptionalAttr(sb, PAGE, getPage());
    appendOptionalAttr(sb, SCORE, getScore());
    appendOptionalAttr(sb, VALUE, getValue());
  }

  @Override
  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
    // The status is the one required part of the element.
    appendRequiredValue(sb, getStatus());
  }

}  // -------------------------------------
