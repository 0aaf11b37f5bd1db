/*
 * Holds one limit entry: a diagnostic status carried as the element body plus name, setting,
 * compare and value attributes. fromXmlParser reads a parsed node into a new instance, and
 * getRequestTag, getAttributeXML and getBodyXML supply the tag, attributes and body that the base
 * class uses to write it back as a limit element. equals and hashCode cover all five fields.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;

public class Limit extends SearchXMLObject implements Serializable {
  public static String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Limit.java#3 $$Change: 1174377 $";

  private DiagnosticStatus mStatus;
  private String mName;
  /**
   * A primitive int, so a limit whose setting was never read or set holds 0 rather than null.
   */
  private int mSetting;
  private String mCompare;
  private String mValue;

  private static final String NAME = "name";
  private static final String SETTING = "setting";
  private static final String COMPARE = "compare";
  private static final String VALUE = "value";

  private static final String LIMIT = "limit";

  /**
   * @param pObject -
   *          object to compare
   * @return true if equals
   */
  public boolean equals(Object pObject) {
    if (pObject != null && pObject instanceof Limit) {
      Limit r = (Limit) pObject;
      // Fields are compared one by one with Diff.compare; the int setting is boxed so it goes
      // through the same comparison as the object fields.
      return Diff.compare(getStatus(), r.getStatus())
          && Diff.compare(getName(), r.getName())
          && Diff.compare(Integer.valueOf(getSetting()), Integer.valueOf(r
              .getSetting()))
          && Diff.compare(getCompare(), r.getCompare())
          && Diff.compare(getValue(), r.getValue());
    }
    return false;
  }

  /**
   * @return hashCode
   */
  public int hashCode() {
    // Sums the per-field hashes, adding the setting as a raw int, so a setting of 5 contributes
    // exactly 5 to the sum.
    return HashUtil.hashCode(getStatus()) + HashUtil.hashCode(getName())
        + getSetting() + HashUtil.hashCode(getCompare())
        + HashUtil.hashCode(getValue());
  }

  public DiagnosticStatus getStatus() {
    return mStatus;
  }

  public void setStatus(DiagnosticStatus pStatus) {
    mStatus = pStatus;
  }

  public String getName() {
    return mName;
  }

  public void setName(String pName) {
    mName = pName;
  }

  public int getSetting() {
    return mSetting;
  }

  public void setSetting(int pSetting) {
    mSetting = pSetting;
  }

  public String getCompare() {
    return mCompare;
  }

  public void setCompare(String pCompare) {
    mCompare = pCompare;
  }

  public String getValue() {
    return mValue;
  }

  public void setValue(String pValue) {
    mValue = pValue;
  }
  
  /**
   * Load object from XML parser node.
   *
   * @param pXml
   * @return limit
   */
  protected static Limit fromXmlParser(SearchMessageNode pXml) {
    Limit l = new Limit();
    // The status is parsed from the element's text body, while the other four fields come from
    // attributes, with setting read as an int.
    l.setStatus(DiagnosticStatus.valueOf(pXml.getValue()));
    l.setName(pXml.getStringAttrVal(NAME));
    l.setSetting(pXml.getIntAttrVal(SETTING));
    l.setCompare(pXml.getStringAttrVal(COMPARE));
    l.setValue(pXml.getStringAttrVal(VALUE));
    return l;
  }

  /**
   * @return request tag
   */
  public String getRequestTag() {
    // The same tag that Limits looks for among the children of its limits node.
    return LIMIT;
  }

  /**
   *
   * {@inheritDoc}
   */
  protected void getAttributeXML(StringBuilder sb)
      throws IncompleteCommandException {
    appendOptionalAttr(sb, NAME, getName());
    // Because setting is an int it is never null, so a value is always passed here, 0 when it was
    // never set.
    appendOptionalAttr(sb, SETTING, getSetting());
    appendOptionalAttr(sb, COMPARE, getCompare());
    appendOptionalAttr(sb, VALUE, getValue());
  }

  /**
   *
   * {@inheritDoc}
   */
  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
    // The body holds the status, matching what fromXmlParser reads out of the body.
    appendRequiredValue(sb, getStatus());
  }

}
