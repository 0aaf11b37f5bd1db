/*
 * Base for logic expressions: toXML builds one element from the subclass's name, attribute text
 * and value, and toString returns the same XML so nested expressions can be appended as plain
 * strings.
 */
package atg.search.routing.command.search;

import java.io.Serializable;

public abstract class LogicExpressionGroupImpl implements Serializable, LogicExpressionGroup {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/LogicExpressionGroupImpl.java#3 $$Change: 1174377 $";


  public LogicExpressionGroupImpl() {
  }

  protected abstract String getExpressionName();
  protected abstract String getAttributesXML();
  protected abstract String getValue();

  public String toString() { return toXML(); }

  public String toXML() {
    // A space always follows the name, so empty attributes give an opening tag like "<name >"; the
    // value is inserted unescaped.
    return "<" + getExpressionName() + " " + getAttributesXML() + ">" + getValue()  + "</" + getExpressionName() + ">";
  }
}
