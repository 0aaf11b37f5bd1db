package atg.search.routing.command.search;

/**
 * Relevance ranking expression, written as a "relevance" element whose content is the relevancy
 * string.
 */
public class RankingExpressionGroupRelevance extends RankingExpressionGroupBasic {
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RankingExpressionGroupRelevance.java#3 $$Change: 1174377 $";

  private RelevanceType type;
  private String relevancy;
  private StringOp op;

  /**
   * Constructs a <code>RankingExpressionGroupRelevance</code> object.
   *
   * @param pRelevancy String representing relevancy.
   * @param pType The RelevanceType enum instance.
   * @param pOp The comparison operation.
   */
  public RankingExpressionGroupRelevance(String pRelevancy, 
                                         RelevanceType pType,
                                         StringOp pOp) 
  {
    // All three values are stored as given. Only the operator may be null when building the XML.
    this.relevancy = pRelevancy;
    this.type = pType;
    this.op = pOp;
  }

  /**
   * Constructs a <code>RankingExpressionGroupRelevance</code> object.
   *
   * @param pRelevancy String representing relevancy.
   * @param pType The RelevanceType enum instance.
   */
  public RankingExpressionGroupRelevance(String pRelevancy, 
                                         RelevanceType pType) {
    // Without an operator, only the type attribute is written.
    this.relevancy = pRelevancy;
    this.type = pType;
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
   * Gets the string representing relevancy.
   *
   * @return A string representing relevancy.
   */
  public String getRelevancy() {
    return this.relevancy;
  }

  /**
   * Sets the string representing relevancy.
   *
   * @param pRelevancy The string representing relevancy.
   */
  public void setRelevancy(String pRelevancy) {
    this.relevancy = pRelevancy;
  }

  /**
   * Gets the RelevanceType enum instance.
   *
   * @return A <code>RelevanceType</code> enum instance.
   */
  public RelevanceType getType() {
    return this.type;
  }

  /**
   * Sets the RelevanceType enum instance.
   *
   * @param pType The relevance type enum instance.
   */
  public void setType(RelevanceType pType) {
    this.type = pType;
  }

  /**
   * Gets the expression name.  This is the name of the XML
   * element defining the ranking expression.
   *
   * @return An XML ranking expression element.
   */
  protected String getExpressionName() {
    return "relevance";
  }

  /**
   * Gets the string representing the attributes of the XML element
   * defining this ranking expression.
   *
   * @return Attribute string.
   */
  protected String getAttributesXML() {
    // The type has no null check, so it must be set before the XML is built, or a
    // NullPointerException follows. The operator is optional and follows the type.
    return " type='" + getType().toString() + "'" +
            (getOp() != null ? " op='" + getOp().toString() + "'" : "");
  }

  /**
   * Gets the string representing the value of this expression element.
   *
   * @return A string.
   */
  protected String getValue() {
    return getRelevancy();
  }
}
