package atg.search.routing.command.search;

/**
 * Title ranking expression, written as a "title" element whose content is the title.
 */
public class RankingExpressionGroupTitle extends RankingExpressionGroupBasic {
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RankingExpressionGroupTitle.java#3 $$Change: 1174377 $";

  private Boolean caseSensitive;

  /**
   * The default EQUAL applies only when the single-argument constructor is used. The
   * three-argument constructor overwrites it, even with null.
   */
  private StringOp op = StringOp.EQUAL;
  private String title;

  /**
   * Constructs a <code>RankingExpressionGroupTitle</code> object.
   * Specifies the operation to apply between the document property and
   * the <code>title</code> string, if any.
   *
   * @param pTitle The title string.
   * @param pOp The comparison operation.
   * @param pCase A case-sensitve attribute.
   */
  public RankingExpressionGroupTitle(String pTitle,
                                     StringOp pOp,
                                     Boolean pCase) {
    this.title = pTitle;
    this.op = pOp;
    this.caseSensitive = pCase;
  }

  /**
   * Constructs a <code>RankingExpressionGroupTitle</code> object.
   * Does not specify an operation, in which case the default is "EQUAL".
   * Does not specify case-sensitive attribute.
   *
   * @param pTitle The title string.
   */
  public RankingExpressionGroupTitle(String pTitle) {
    // Op keeps its EQUAL default, so op='EQUAL' text from StringOp.toString is still written.
    this.title = pTitle;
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
   * Gets the title string to be compared.
   *
   * @return The title string to be compared.
   */
  public String getTitle() {
    return this.title;
  }

  /**
   * Sets the title string to be compared.
   *
   * @param pTitle The title string.
   */
  public void setTitle(String pTitle) {
    this.title = pTitle;
  }

  /**
   * Gets the expression name.
   *
   * @return The string "title".
   */
  protected String getExpressionName() {
    return "title";
  }

  /**
   * Gets the attributes XML.
   *
   * @return The attributes XML.
   */
  protected String getAttributesXML() {
    // A null operator, set through the setter or the full constructor, drops the op attribute
    // entirely.
    return (getOp() != null ? "op='" + getOp().toString() + "'" : "") +
            (isCaseSensitive() != null ? " case='" + isCaseSensitive() + "'" : "");
  }

  /**
   * Gets the content of the element.
   *
   * @return The title text to be compared.
   */
  protected String getValue() {
    return getTitle();
  }
}
