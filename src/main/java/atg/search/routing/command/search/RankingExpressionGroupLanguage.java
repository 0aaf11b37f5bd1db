/*
 * A language expression, written under the element name language with no attributes; the inherited
 * toXML turns language text en into <language >en</language>.
 */
package atg.search.routing.command.search;

public class RankingExpressionGroupLanguage
  extends RankingExpressionGroupBasic
{
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RankingExpressionGroupLanguage.java#3 $$Change: 1174377 $";
  
  private String language;
  
  public RankingExpressionGroupLanguage(String language)
  {
    this.language = language;
  }
  
  public String getLanguage() {
    return language;
  }
  
  public void setLanguage(String language) {
    this.language = language;
  }
  
  protected String getExpressionName()
  {
    return "language";
  }
  
  protected String getAttributesXML()
  {
    return "";
  }
  
  protected String getValue()
  {
    return getLanguage();
  }
}
