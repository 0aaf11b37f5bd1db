package atg.search.routing.command.search;

/**
 * String property ranking expression, written as a "strprop" element whose content is the string
 * value.
 */
public class RankingExpressionGroupStrProp extends RankingExpressionGroupBasic {
  /**
   * Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RankingExpressionGroupStrProp.java#3 $$Change: 1174377 $";

  private StringOp op;
  private String propertyName;
  private Boolean caseSensitive;
  private String stringValue;

  /**
   * Constructs a <code>RankingExpressionGroupStrProp</code> object.
   * Operation and case-sensitive attribute are unspecified.
   *
   * @param pPropertyName The property name.
   * @param pStringValue The string value to be matched.
   */
  public RankingExpressionGroupStrProp(String pPropertyName,
                                       String pStringValue) {
    // Operator and case flag stay null, so only the name attribute is written.
    this.propertyName = pPropertyName;
    this.stringValue = pStringValue;
  }

  /**
   * Constructs a <code>RankingExpressionGroupStrProp</code> object.
   *
   * @param pPropertyName The property name.
   * @param pStringValue The string value to be matched.
   * @param pOp The string comparison operation enum.
   * @param pCase <code>True</code> if the matching of strings and/or
   * chars is case-sensitive.
   */
  public RankingExpressionGroupStrProp(String pPropertyName,
                                       String pStringValue,
                                       StringOp pOp,
                                       Boolean pCase) {
    // Parameter order here is name, value, op, case. It differs from RankingExpressionGroupProp,
    // which takes the type before the value.
    this.propertyName = pPropertyName;
    this.stringValue = pStringValue;
    this.caseSensitive = pCase;
    this.op = pOp;
  }

  /**
   * Gets the string to be matched.
   *
   * @return The string to be matched.
   */
  public String getStringValue() {
    return this.stringValue;
  }

  /**
   * Sets the string to be matched.
   *
   * @param pStringValue The string to be matched.
   */
  public void setStringValue(String pStringValue) {
    this.stringValue = pStringValue;
  }

  /**
   * Gets the case-sensitive attribute.
   *
   * @return <code>True</code> if case-sensitive.
   */
  public Boolean isCaseSensitive() {
    return this.caseSensitive;
  }

  /**
   * Sets the case-sensitive attribute.
   *
   * @param pCase The case-sensitive attribute.  <code>True</code>
   * if the matching of strings and/or chars is case-sensitive.
   */
  public void setCaseSensitive(Boolean pCase) {
    this.caseSensitive = pCase;
  }

  /**
   * Gets the string comparison operation enum.
   *
   * @return The string comparison operation enum.
   */
  public StringOp getOp() {
    return this.op;
  }

  /**
   * Sets the comparison operation.
   *
   * @param pOp The string comparison operation enum.
   */
  public void setOp(StringOp pOp) {
    this.op = pOp;
  }

  /**
   * Gets the property name.
   *
   * @return The property name.
   */
  public String getPropertyName() {
    return this.propertyName;
  }

  /**
   * Sets the property name.
   *
   * @param pPropertyName The property name.
   */
  public void setPropertyName(String pPropertyName) {
    this.propertyName = pPropertyName;
  }

  /**
   * Gets the expression name.
   *
   * @return The string "strprop".
   */
  protected String getExpressionName() {
    return "strprop";
  }

  /**
   * Gets the attributes XML.
   *
   * @return The attributes XML.
   */
  protected String getAttributesXML() {
    StringBuilder buf = new StringBuilder(100);
    // The name is always written, as name='null' when unset. Each attribute ends with a trailing
    // space.
    buf.append("name='").append(getPropertyName()).append("' ");
    // Op and case are optional and added in that order. For example, name "color", op unset and
    // case FALSE give "name='color'  case='false' ".
    if (getOp() != null) {
      buf.append(" op='").append(getOp().toString()).append("' ");
    }
    if (isCaseSensitive() != null) {
      buf.append(" case='").append(isCaseSensitive()).append("' ");
    }
    return buf.toString();
  }

  /**
   * Gets the content of the element.
   *
   * @return The string to be matched.
   */
  protected String getValue() {
    return getStringValue();
  }
}
