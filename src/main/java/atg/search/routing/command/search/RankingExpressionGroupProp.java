package atg.search.routing.command.search;

/**
 * General property ranking expression, written as a "prop" element whose content is the property
 * value and whose attributes are the operator, type, name and case flag.
 */
public class RankingExpressionGroupProp extends RankingExpressionGroupBasic {
  /**
   * Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RankingExpressionGroupProp.java#3 $$Change: 1174377 $";

  private StringOp op;
  private String propertyName;
  private Boolean caseSensitive;
  private String propValue;
  private String propType;

  /**
   * Constructs a <code>RankingExpressionGroupProp</code> object.
   *
   * @param pPropertyName Arbitrary name.
   * @param pPropType An arbitrary name, such as "float", "int",
   * "long", "double", "char", "string", etc.
   * @param pPropValue A <code>String</code> representation of the
   * value to be matched.
   * @param pOp The comparison operation on the document property and
   * the <code>propValue</code>.
   * @param pCase <code>True</code> if the matching of strings and/or
   * chars is case-sensitive.
   */
  public RankingExpressionGroupProp(String pPropertyName,
                                    String pPropType,
                                    String pPropValue,
                                    StringOp pOp,
                                    Boolean pCase) {
    // The property type is only an arbitrary name. It is written straight into the type attribute
    // and never checked against the value.
    this.propertyName = pPropertyName;
    this.propType = pPropType;
    this.propValue = pPropValue;
    this.op = pOp;
    this.caseSensitive = pCase;
  }

  /**
   * Constructs a <code>RankingExpressionGroupProp</code> object.
   * Operation and case-sensitive attribute are unspecified.
   *
   * @param pPropertyName Arbitrary name.
   * @param pPropType Arbitrary name, such as "float", "int", "long",
   * "double", "char", "string", etc.
   * @param pPropValue A <code>String</code> representation of the
   * value to be matched.
   */
  public RankingExpressionGroupProp(String pPropertyName,
                                    String pPropType,
                                    String pPropValue) {
    // Operator and case flag stay null here, so both attributes are left out of the XML.
    this.propertyName = pPropertyName;
    this.propType = pPropType;
    this.propValue = pPropValue;
  }

  /**
   * Gets the case-sensitive attribute.
   *
   * @return <code>True</code> if case-sensitive.
   */
  public Boolean isCaseSensitive() {
    // This returns a Boolean rather than a boolean, so null means unspecified and must not be
    // unboxed by callers.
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
   * Gets the comparison operation on the document property and the
   * <code>propValue</code> string.
   *
   * @return The comparison operation on the document property and the
   * <code>propValue</code>.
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
   * Gets the property type.
   *
   * @return The property type, as an arbitrary name, such as "float", "int", "long",
   * "double", "char", "string", etc.
   */
  public String getPropType() {
    return this.propType;
  }

  /**
   * Sets the property type.
   *
   * @param pPropType The property type.
   */
  public void setPropType(String pPropType) {
    this.propType = pPropType;
  }

  /**
   * Gets the property value.
   *
   * @return The property value.  A <code>String</code> representation of the
   * value to be matched.
   */
  public String getPropValue() {
    return this.propValue;
  }

  /**
   * Sets the property value.
   *
   * @param pPropValue The property value.
   */
  public void setPropValue(String pPropValue) {
    this.propValue = pPropValue;
  }

  /**
   * Gets the expression name.
   *
   * @return The string "prop".
   */
  protected String getExpressionName() {
    return "prop";
  }

  /**
   * Gets the attributes XML.
   *
   * @return The attributes XML.
   */
  protected String getAttributesXML() {
    // Optional attributes are included only when non-null, while type and name are always written
    // and show as 'null' when unset. Attribute order is op, type, name, case. For example, op
    // unset, type "int", name "size" and case TRUE give " type='int' name='size' case='true'".
    return (getOp() != null ? " op='" + getOp().toString() + "'" : "") +
                                " type='" + getPropType() + "'" +
                                " name='" + getPropertyName() + "'" +
                                (isCaseSensitive() != null ? " case='" + isCaseSensitive() + "'" : "");
  }

  /**
   * Gets the content of the element.
   *
   * @return The property value.  A <code>String</code> representation of the
   * value to be matched.
   */
  protected String getValue() {
    return getPropValue();
  }
}
