package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

/**
 * This class represents a single suggested phrase at the Result Layer.
 *
 * @version $Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Suggestion.java#3 $$Change: 1174377 $
 */
public class Suggestion extends SearchXMLObject {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Suggestion.java#3 $$Change: 1174377 $";

  private String mValue;
  private int mFreq;

  /**
   * Tests to see if pObject represents an equivalent object.
   *
   * @param pObject this object is considered the right hand side for the equals operation
   *
   * @return returns true if object are equal (has the exact value hierarchy)
   */
  public boolean equals(Object pObject) {
    // Equality covers only the value and the frequency, so it stays consistent with hashCode
    // below, which uses the same two fields.
    if (pObject == null || !(pObject instanceof Suggestion)) return false;
    Suggestion r = (Suggestion) pObject;
    return Diff.compare(getValue(), r.getValue()) &&
      Diff.compare(getFreq(), r.getFreq());
  }

  /**
   * This hashCode is built from the scalar data members
   *
   * @return a hashCode for the object
   */
  public int hashCode() {
    // Adds the raw frequency to the value hash; a null value is passed to HashUtil, so it must
    // tolerate null for this to work.
    return HashUtil.hashCode(getValue()) + getFreq();
  }

  public String getValue() {
    return mValue;
  }

  public void setValue(String pValue) {
    mValue = pValue;
  }

  public int getFreq() {
    return mFreq;
  }

  public void setFreq(int pFreq) {
    mFreq = pFreq;
  }

  public String getRequestTag() {
    return SUGGESTION;
  }

  protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
    // The frequency is written as an attribute and the value as element text, which matches how
    // fromXmlParser reads them back.
    appendOptionalAttr(sb, FREQ, getFreq());
  }

  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
    appendRequiredValue(sb, getValue());
  }

  private static final String SUGGESTION = "suggestion";
  private static final String FREQ = "freq";

  /**
   * Reads the freq attribute into an int, then takes the node's text as the value; the node passed
   * in is the suggestion element itself.
   */
  static Suggestion fromXmlParser(SearchMessageNode cxml) {
    Suggestion sug = new Suggestion();
    sug.setFreq(cxml.getIntAttrVal(FREQ));
    sug.setValue(cxml.getValue());
    return sug;
  }
}
