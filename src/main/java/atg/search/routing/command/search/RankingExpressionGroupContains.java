/*
 * Wraps exactly one other expression group in a contains element, putting that group's XML between
 * the tags.
 */
package atg.search.routing.command.search;

import java.io.Serializable;

public class RankingExpressionGroupContains
  implements Serializable, RankingExpressionGroup
{
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RankingExpressionGroupContains.java#3 $$Change: 1174377 $";
  

  private RankingExpressionGroup rankingExprGroup;
  

  public RankingExpressionGroupContains(RankingExpressionGroup rankingExprGroup)
  {
    this.rankingExprGroup = rankingExprGroup;
  }
  
  public RankingExpressionGroup getRankingExprGroup() {
    return rankingExprGroup;
  }
  
  public void setRankingExprGroup(RankingExpressionGroup rankingExprGroup) {
    this.rankingExprGroup = rankingExprGroup;
  }
  
  public String toXML()
  {
    StringBuilder buf = new StringBuilder(500);
    // The wrapped group must be non-null when this runs, since its toXML is called directly; a
    // field group with value x gives <contains><field >x</field></contains>.
    buf.append("<contains>").append(rankingExprGroup.toXML()).append("</contains>");
    return buf.toString();
  }
}
