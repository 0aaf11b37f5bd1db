/*
 * Contract for a logic expression that renders itself as XML through toXML.
 */
package atg.search.routing.command.search;

public  interface LogicExpressionGroup {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/LogicExpressionGroup.java#3 $$Change: 1174377 $";


  public String toXML();
}
