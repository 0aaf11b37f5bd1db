package atg.search.routing.command.search;

/**
 * Test on the term count with an operator, a type and a threshold.
 */
public class LogicExpressionGroupTerms extends LogicExpressionGroupImpl {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/LogicExpressionGroupTerms.java#3 $$Change: 1174377 $";


  // op - the operator for comparing the terms count, defaults to EQUAL
  // termCountStr - the string to compare the terms count with
  // threshold - the minimum threshold for the number of individual search terms
  // type - which terms to take into account

  private String termCountStr;
  private TermCountType type;
  private StringOp op = StringOp.EQUAL;
  private int threshold;

  /**
   * This constructor replaces the EQUAL default, so passing a null op causes getAttributesXML to
   * throw.
   */
  public LogicExpressionGroupTerms(StringOp pOp, String pTermCountStr, int pThreshold, TermCountType pType ) {
    op = pOp;
    termCountStr = pTermCountStr;
    threshold = pThreshold;
    type = pType;
  }


  protected String getExpressionName() { return "terms"; }
  /**
   * All three attributes are always written; a null op or type throws NullPointerException.
   */
  protected String getAttributesXML() {
    return "op='" + getOp().toString() + "' " + "type='" + getType().toString() + "' " + "threshold='" + getThreshold() + "'";

  }

  public StringOp getOp() {
    return op;
  }

  public void setOp(StringOp pOp) {
    this.op = pOp;
  }

  public String getTermCountStr() {
    return termCountStr;
  }

  public void setTermCountStr(String pTermCountStr) {
    this.termCountStr = pTermCountStr;
  }

  public int getThreshold() {
    return threshold;
  }

  public void setThreshold(int pThreshold) {
    this.threshold = pThreshold;
  }

  public TermCountType getType() {
    return type;
  }

  public void setType(TermCountType pType) {
    this.type = pType;
  }

  protected String getValue() {
    return getTermCountStr();
  }
}
