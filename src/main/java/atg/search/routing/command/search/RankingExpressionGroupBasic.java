/*
 * Base for single-value expressions: toXML wraps getValue in an element named by
 * getExpressionName, with getAttributesXML after a space, so name field, value title and no
 * attributes yield <field >title</field>.
 */
package atg.search.routing.command.search;

import java.io.Serializable;

public abstract class RankingExpressionGroupBasic
  implements Serializable, RankingExpressionGroup
{
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RankingExpressionGroupBasic.java#3 $$Change: 1174377 $";
  
  public RankingExpressionGroupBasic() {}
  
  protected abstract String getExpressionName();
  
  protected abstract String getAttributesXML();
  
  protected abstract String getValue();
  
  public String toXML()
  {
    return "<" + getExpressionName() + " " + getAttributesXML() + ">" + getValue() + "</" + getExpressionName() + ">";
  }
}
