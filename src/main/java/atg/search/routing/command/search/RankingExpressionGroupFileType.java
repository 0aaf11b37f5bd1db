/*
 * A file type expression, written under the element name type rather than fileType: the inherited
 * toXML gives <type >pdf</type> for file type pdf, with no attributes.
 */
package atg.search.routing.command.search;

public class RankingExpressionGroupFileType
  extends RankingExpressionGroupBasic
{
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RankingExpressionGroupFileType.java#3 $$Change: 1174377 $";
  
  private String fileType;
  
  public RankingExpressionGroupFileType(String fileType)
  {
    this.fileType = fileType;
  }
  
  public String getFileType() {
    return fileType;
  }
  
  public void setFileType(String fileType) {
    this.fileType = fileType;
  }
  
  protected String getExpressionName()
  {
    return "type";
  }
  
  protected String getAttributesXML()
  {
    return "";
  }
  
  protected String getValue()
  {
    return getFileType();
  }
}
