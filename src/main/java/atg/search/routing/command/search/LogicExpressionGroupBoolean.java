/*
 * Combines child expressions under a boolean operator element whose name is the operator's string
 * form, with no attributes and with the children's text, joined in list order, as its body.
 * Because the base toString returns toXML, each nested expression contributes its own full
 * element.
 */
package atg.search.routing.command.search;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LogicExpressionGroupBoolean extends LogicExpressionGroupImpl {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/LogicExpressionGroupBoolean.java#3 $$Change: 1174377 $";


  /**
   * These defaults are replaced by the only constructor, which assigns both fields from its
   * arguments.
   */
  BooleanExpressionType booleanExprType = BooleanExpressionType.OR;
  List logicExprGroups = new ArrayList();

  public LogicExpressionGroupBoolean(BooleanExpressionType booleanExprType, List logicExprGroups) {
    this.booleanExprType = booleanExprType;
    this.logicExprGroups = logicExprGroups;
  }

  public BooleanExpressionType getBooleanExprType() {
    return booleanExprType;
  }

  public void setBooleanExprType(BooleanExpressionType booleanExprType) {
    this.booleanExprType = booleanExprType;
  }

  public List getRankingExprGroups() {
    return logicExprGroups;
  }

  public void setLogicExprGroups(List logicExprGroups) {
    this.logicExprGroups = logicExprGroups;
  }

  protected String getExpressionName() { return getBooleanExprType().toString(); }
  protected String getAttributesXML() { return ""; }
  protected String getValue() {
    StringBuilder buf = new StringBuilder(500);
    // Items are concatenated with no separator, so for two children the body is simply their two
    // strings back to back.
    for (Iterator i = logicExprGroups.iterator(); i.hasNext();) {
      buf.append(i.next().toString());
    }
    return buf.toString();
  }


}
