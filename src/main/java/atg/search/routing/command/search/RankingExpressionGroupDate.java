/*
 * A date expression, written as a date element whose text is the date string, with an optional op
 * attribute taken from a NumOp.
 */
package atg.search.routing.command.search;

public class RankingExpressionGroupDate
  extends RankingExpressionGroupBasic
{
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RankingExpressionGroupDate.java#3 $$Change: 1174377 $";
  private NumOp op;
  private String date;
  
  public RankingExpressionGroupDate(String date)
  {
    this.date = date;
  }
  






  public RankingExpressionGroupDate(String date, NumOp op)
  {
    this.date = date;
    this.op = op;
  }
  
  public String getDate() {
    return date;
  }
  
  public void setDate(String date) {
    this.date = date;
  }
  
  public NumOp getOp() {
    return op;
  }
  
  public void setOp(NumOp op) {
    this.op = op;
  }
  
  protected String getExpressionName()
  {
    return "date";
  }
  
  protected String getAttributesXML()
  {
    // Without an op the attributes are empty, giving <date >d</date> for date text d; with one,
    // the result is op='...' with the op's toString inside single quotes.
    return getOp() != null ? "op='" + getOp().toString() + "'" : "";
  }
  
  protected String getValue()
  {
    return getDate();
  }
}
