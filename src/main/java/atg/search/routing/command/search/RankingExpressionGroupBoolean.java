/*
 * Combines any number of child expression groups under one element named by the boolean type's
 * toString, writing each child's own toXML between the open and close tags, so groups can nest to
 * any depth.
 */
package atg.search.routing.command.search;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RankingExpressionGroupBoolean
  implements RankingExpressionGroup
{
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RankingExpressionGroupBoolean.java#3 $$Change: 1174377 $";
  
  /**
   * The OR default is always replaced, because the only constructor assigns this field from its
   * argument.
   */
  BooleanExpressionType booleanExprType = BooleanExpressionType.OR;
  
  /**
   * Must accept add, since addRankingExprGroup appends to whatever list the constructor or setter
   * supplied.
   */
  List rankingExprGroups = new ArrayList();
  
  public RankingExpressionGroupBoolean(BooleanExpressionType booleanExprType, List rankingExprGroups)
  {
    this.booleanExprType = booleanExprType;
    this.rankingExprGroups = rankingExprGroups;
  }
  
  public BooleanExpressionType getBooleanExprType() {
    return booleanExprType;
  }
  
  public void setBooleanExprType(BooleanExpressionType booleanExprType)
  {
    this.booleanExprType = booleanExprType;
  }
  
  public List<RankingExpressionGroup> getRankingExprGroups() {
    return rankingExprGroups;
  }
  
  public void setRankingExprGroups(List<RankingExpressionGroup> rankingExprGroups)
  {
    this.rankingExprGroups = rankingExprGroups;
  }
  
  public void addRankingExprGroup(RankingExpressionGroup exprGroup)
  {
    rankingExprGroups.add(exprGroup);
  }
  



  public String toXML()
  {
    StringBuilder buf = new StringBuilder(500);
    
    // The type must be non-null here, because toString is called on it for both tags; the open tag
    // gets a space before its closing bracket.
    buf.append("<").append(getBooleanExprType().toString()).append(" ").append(">");
    for (Iterator i = rankingExprGroups.iterator(); i.hasNext();) {
      RankingExpressionGroup exprGroup = (RankingExpressionGroup)i.next();
      buf.append(exprGroup.toXML());
    }
    buf.append("</").append(getBooleanExprType().toString()).append(">");
    
    return buf.toString();
  }
}
