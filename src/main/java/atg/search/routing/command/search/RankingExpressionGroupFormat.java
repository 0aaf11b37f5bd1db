/*
 * A document format expression, written under the element name format with no attributes; the
 * inherited toXML turns format text f into <format >f</format>.
 */
package atg.search.routing.command.search;

public class RankingExpressionGroupFormat
  extends RankingExpressionGroupBasic
{
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RankingExpressionGroupFormat.java#3 $$Change: 1174377 $";
  
  private String docFormat;
  
  public RankingExpressionGroupFormat(String docFormat)
  {
    this.docFormat = docFormat;
  }
  
  public String getDocFormat() {
    return docFormat;
  }
  
  public void setDocFormat(String docFormat) {
    this.docFormat = docFormat;
  }
  
  protected String getExpressionName()
  {
    return "format";
  }
  
  protected String getAttributesXML()
  {
    return "";
  }
  
  protected String getValue()
  {
    return getDocFormat();
  }
}
