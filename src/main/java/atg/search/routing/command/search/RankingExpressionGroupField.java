/*
 * A field expression: the inherited toXML writes the field text inside a field element with no
 * attributes, so title gives <field >title</field>.
 */
package atg.search.routing.command.search;

public class RankingExpressionGroupField
  extends RankingExpressionGroupBasic
{
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RankingExpressionGroupField.java#3 $$Change: 1174377 $";
  
  private String field;
  
  public RankingExpressionGroupField(String field)
  {
    this.field = field;
  }
  
  public String getField() {
    return field;
  }
  
  public void setField(String field) {
    this.field = field;
  }
  
  protected String getExpressionName()
  {
    return "field";
  }
  
  protected String getAttributesXML()
  {
    return "";
  }
  
  protected String getValue()
  {
    return getField();
  }
}
