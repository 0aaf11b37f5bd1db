/*
 * A document expression: the inherited toXML writes the stored URL text as the body of a doc
 * element with no attributes, so u gives <doc >u</doc>.
 */
package atg.search.routing.command.search;

public class RankingExpressionGroupDocUrl
  extends RankingExpressionGroupBasic
{
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RankingExpressionGroupDocUrl.java#3 $$Change: 1174377 $";
  
  private String docUrl;
  public String getDocUrl() { return docUrl; }
  



  public void setDocUrl(String docUrl) {
    this.docUrl = docUrl;
  }
  
  public RankingExpressionGroupDocUrl(String docUrl) {
    this.docUrl = docUrl;
  }
  
  protected String getExpressionName()
  {
    return "doc";
  }
  
  protected String getAttributesXML()
  {
    return "";
  }
  
  protected String getValue()
  {
    return getDocUrl();
  }
}
