package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;

/**
 * Specifies the validation node for the base -search command. 
 * This object specifies the request tag and performs the parsing of request tag specific 
 * attributes and elements
 */
public abstract class BaseValidation extends SearchXMLObject 
  implements Serializable {

  /**
   * Class version string
   */
  public static String CLASS_VERSION = 
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/BaseValidation.java#3 $$Change: 1174377 $";

  /**
   * Diagnostic status
   */
  private DiagnosticStatus mStatus;

  /**
   * Zone id corresponding to the index block
   */
  private int mId;

  /**
   * Value of index block
   */
  private String mValue;

  /**
   * Proper usage of the query term of the block
   */
  private String mCorrect;
  
  /**
   * Zone Id attribute
   */
  private static final String ID = "id";

  /**
   * Value attribute
   */
  private static final String VALUE = "value";

  /**
   * Correct attribute
   */
  private static final String CORRECT = "correct";

  @Override
  public boolean equals(Object pObject) {
    // Any subclass is accepted, so an active sentence and an active solution validation with equal
    // fields compare equal although their tags differ.
    if ((pObject == null) ||
      !(pObject instanceof BaseValidation)) {
        return false;
      } 
    BaseValidation r = 
      (BaseValidation) pObject;

    return (Diff.compare(getStatus(), 
      r.getStatus()) && 
      Diff.compare(getId(), r.getId())
      && Diff.compare(getValue(), 
        r.getValue()) && 
        Diff.compare(getCorrect(), 
          r.getCorrect()));
  }

  @Override
  public int hashCode() {
    return HashUtil.hashCode(getStatus()) + 
      getId() + HashUtil.hashCode(getValue()) + 
      HashUtil.hashCode(getCorrect());
  }

  /**
   * Get type of the zone for this Diagnostic.
   * @return type of the zone for this Diagnostic.
   */
  public String getType() {
    // The type is the subclass's request tag, for example activeSentenceZones.
    return getRequestTag();
  }
  /**
   * Get validation status for this index block
   * 
   * @return validation status
   */
  public DiagnosticStatus getStatus() {
    return mStatus;
  }

  /**
   * Sets validation status for the zone/dimension diagnostic
   * 
   * @param pStatus  a <code>DiagnosticStatus</code> specifying zone/dimension diagnostic
   */
  public void setStatus(DiagnosticStatus pStatus) {
    this.mStatus = pStatus;
  }

  /**
   * Get the zone Id for this Diagnostic.
   * 
   * @return the zone Id for this Diagnostic.
   */
  public int getId() {
    return mId;
  }

  /**
   * Set the zone Id for this Diagnostic.
   */
  public void setId(int pId) {
    this.mId = pId;
  }

  /**
   * Get the Value of the block
   * 
   * @return Zone Value - may be Sentence, Parent Id etc
   */
  public String getValue() {
    return mValue;
  }

  /**
   * Set the Value of the block
   */
  public void setValue(String pValue) {
    this.mValue = pValue;
  }

  /**
   * Get the proper usage of the Query Term of the block
   * 
   * @return proper usage of the Query Term of the block
   */
  public String getCorrect() {
    return mCorrect;
  }

  /**
   * Set the proper usage of the Query Term of the block
   */
  public void setCorrect(String pCorrect) {
    this.mCorrect = pCorrect;
  }

  /**
   * Reads the common validation values (status, id, value, correct) from the parsed node.
   * 
   * @param pXml Parsed XML
   */
  protected void fromXmlParser(SearchMessageNode pXml) {
    // The status comes from the element body; valueOf resolves it by name through the enum lookup.
    setStatus(DiagnosticStatus.valueOf(pXml.getValue()));
    setId(pXml.getIntAttrVal(ID));
    setValue(pXml.getStringAttrVal(VALUE));
    setCorrect(pXml.getStringAttrVal(CORRECT));
  }

  @Override
  protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
    // Id is written even when 0, because a primitive int cannot be unset.
    appendOptionalAttr(sb,ID, getId());
    appendOptionalAttr(sb,VALUE, getValue());
    appendOptionalAttr(sb,CORRECT, getCorrect());
  }

  @Override
  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
    // The status is required in the body, while id, value and correct are optional attributes.
    appendRequiredValue(sb, getStatus());
  }
}
