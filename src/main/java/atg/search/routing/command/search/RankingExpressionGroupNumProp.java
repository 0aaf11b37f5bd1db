package atg.search.routing.command.search;

/**
 * Numeric property ranking expression, written as a "numprop" element whose content is the numeric
 * value and whose attributes carry the property name and optional operator.
 */
public class RankingExpressionGroupNumProp extends RankingExpressionGroupBasic {
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RankingExpressionGroupNumProp.java#3 $$Change: 1174377 $";

  private String numericValue;
  private NumOp op;
  private String propertyName;

  /**
   * Constructs a <code>RankingExpressionGroupNumProp</code> object.
   *
   * @param pNum A string representing a numeric value.
   * @param pPropertyName The property name.
   * @param pOp The operation used for numeric comparison of the number
   * to be matched in the document property and the <code>pNum</code>.
   */
  public RankingExpressionGroupNumProp(String pNum,
                                       String pPropertyName,
                                       NumOp pOp) {
    // The number stays a string and is written into the element content unparsed, so any text
    // given here is passed through as is.
    this.numericValue = pNum;
    this.op = pOp;
    this.propertyName = pPropertyName;
  }

  /**
   * Constructs a <code>RankingExpressionGroupNumProp</code> object.
   *
   * @param pPropertyName The property name.
   * @param pNum A string representing a numeric value.
   */
  public RankingExpressionGroupNumProp(String pPropertyName,
                                       String pNum) {
    // This constructor leaves the operator null, so no op attribute is written.
    this.propertyName = pPropertyName;
    this.numericValue = pNum;
  }

  /**
   * Returns a string representing a numeric value.
   *
   * @return A <code>String</code>. 
   */
  public String getNumericValue() {
    return this.numericValue;
  }

  /**
   * Sets a numeric value.
   *
   * @param pNum A <code>String</code>. 
   */
  public void setNumericValue(String pNum) {
    this.numericValue = pNum;
  }

  /**
   * Gets the operation used for numeric comparison of the number to
   * be matched in the document property and the
   * <code>pNum</code>.
   *
   * @return The operation used for numeric comparison of the number to
   * be matched in the document property and the
   * <code>pNum</code>.
   */
  public NumOp getOp() {
    return this.op;
  }

  /**
   * Sets the operation used for numeric comparison of the number to be
   * matched in the document property and the <code>pNum</code>.
   *
   * @param pOp The operation used for numeric comparison of the number to
   * be matched in the document property and the
   * <code>pNum</code>.
   */
  public void setOp(NumOp pOp) {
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
   * @return The string "numprop".
   */
  protected String getExpressionName() {
    return "numprop";
  }

  /**
   * Gets the attributes XML.
   *
   * @return The attributes XML.
   */
  protected String getAttributesXML() {
    StringBuilder buf = new StringBuilder(100);
    // The name is written even when null, which produces name='null'. Values are not escaped, so a
    // quote in the name ends the attribute early.
    buf.append("name='").append(getPropertyName()).append("' ");
    // With a null operator the attribute is left out entirely. For example, a name of "price" with
    // no operator gives "name='price' ".
    if (getOp() != null) {
      buf.append(" op='").append(getOp().toString()).append("' ");
    }
    return buf.toString();
  }

  /**
   * Gets the content of the element.
   *
   * @return The string representing a numeric value.
   */
  protected String getValue() {
    return getNumericValue();
  }
}
