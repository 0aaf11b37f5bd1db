package atg.search.routing.command.search;

/**
 * Free text ranking expression, written as a "text" element whose content is the text.
 */
public class RankingExpressionGroupText extends RankingExpressionGroupBasic {
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RankingExpressionGroupText.java#3 $$Change: 1174377 $";

  private Boolean caseSensitive;

  private StringOp op;
  private String text;

  /**
   * Constructs a <code>RankingExpressionGroupText</code> object.
   * Specifies the operation to apply between the document property and 
   * the <code>text</code> string, if any.
   *
   * @param pText The text to be compared.
   * @param pOp The string comparison operation enum.
   * @param pCase Indicates whether the matching is case-sensitive or 
   * not.
   */
  public RankingExpressionGroupText(String pText,
                                    StringOp pOp,
                                    Boolean pCase) {
    this.text = pText;
    this.op = pOp;
    this.caseSensitive = pCase;
  }

  /**
   * Constructs a <code>RankingExpressionGroupText</code> object.
   *
   * @param pText Text query or substitution.
   */
  public RankingExpressionGroupText(String pText) {
    // Op and case stay null, so the attributes string is empty.
    this.text = pText;
  }

  /**
   * Gets a case-sensitve attribute.
   *
   * @return True if case sensitive.
   */
  public Boolean isCaseSensitive() {
    return this.caseSensitive;
  }

  /**
   * Sets a case-sensitve attribute.
   *
   * @param pCase The case-sensitive attribute.
   */
  public void setCaseSensitive(Boolean pCase) {
    this.caseSensitive = pCase;
  }

  /**
   * Gets the comparison operation.
   *
   * @return The comparison operation.
   */
  public StringOp getOp() {
    return this.op;
  }

  /**
   * Sets the comparison operation.
   *
   * @param pOp The comparison operation.
   */
  public void setOp(StringOp pOp) {
    this.op = pOp;
  }

  /**
   * Gets the text to be compared.
   *
   * @return A <code>String</code> representing the text to be compared.
   */
  public String getText() {
    return this.text;
  }

  /**
   * Sets the text to be compared.
   *
   * @param pText Text query or substitution.
   */
  public void setText(String pText) {
    this.text = pText;
  }

  /**
   * Gets the expression name.
   *
   * @return The string "text".
   */
  protected String getExpressionName() {
    return "text";
  }

  /**
   * Gets the attributes XML.
   *
   * @return The attributes XML.
   */
  protected String getAttributesXML() {
    // Either attribute may be missing. With op unset and case TRUE the result is " case='true'".
    // With both unset it is an empty string.
    return (getOp() != null ? "op='" + getOp().toString() + "'" : "") +
            (isCaseSensitive() != null ? " case='" + isCaseSensitive() + "'" : "");
  }

  /**
   * Gets the content of the element.
   *
   * @return The text query or substitution.
   */
  protected String getValue() {
    return getText();
  }
}
