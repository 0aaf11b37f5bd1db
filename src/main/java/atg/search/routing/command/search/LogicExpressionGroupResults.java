/*
 * Renders a results element that compares a result count: type is always written as an attribute,
 * op only when set, and the count string forms the body.
 */
package atg.search.routing.command.search;

public class LogicExpressionGroupResults extends LogicExpressionGroupImpl {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/LogicExpressionGroupResults.java#3 $$Change: 1174377 $";

  private String resultCountStr;
  private ResultCountType type;
  /**
   * Null unless set by the three-argument constructor or setOp, in which case no op attribute is
   * written.
   */
  private StringOp op;

  public LogicExpressionGroupResults( String resultCountStr, ResultCountType type) {
    this.resultCountStr = resultCountStr;
    this.type = type;
  }

  public LogicExpressionGroupResults( String resultCountStr, ResultCountType type, StringOp pOp) {
    this.resultCountStr = resultCountStr;
    this.type = type;
    this.op = pOp;
  }

  public StringOp getOp() {
    return op;
  }

  public void setOp(StringOp pOp) {
    this.op = pOp;
  }

  public String getResultCountStr() {
    return resultCountStr;
  }

  public void setResultCountStr(String pResultCountStr) {
    this.resultCountStr = pResultCountStr;
  }

  public ResultCountType getType() {
    return type;
  }

  public void setType(ResultCountType pType) {
    this.type = pType;
  }

  protected String getExpressionName() { return "results"; }
  /**
   * With op set the attributes read type='..' op='..'; getType must be non-null because its
   * toString is called directly.
   */
  protected String getAttributesXML() { return  "type='" + getType().toString() + "'" + (getOp() != null ? " op='" + getOp().toString() + "'" : "") ; }
  protected String getValue() { return getResultCountStr(); }


}
