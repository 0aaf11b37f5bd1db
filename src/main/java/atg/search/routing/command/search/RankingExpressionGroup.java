/*
 * Common type for ranking expression pieces, each able to write itself as an XML fragment through
 * toXML.
 */
package atg.search.routing.command.search;

public abstract interface RankingExpressionGroup
{
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RankingExpressionGroup.java#3 $$Change: 1174377 $";
  

  public abstract String toXML();
}
