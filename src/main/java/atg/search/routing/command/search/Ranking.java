/*
 * Represents a ranking either as stored raw XML text or as a list of RankingGroup objects. valueOf
 * and fromXmlParser keep the text as given. toXML returns that text when present and otherwise
 * builds a ranking element from each group's own toXML output.
 */
package atg.search.routing.command.search;

import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Ranking
  implements Serializable
{
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Ranking.java#3 $$Change: 1174377 $";
  
  public Ranking() {}
  
  public Ranking(List pRankingGroups)
  {
    rankingGroups = pRankingGroups;
  }
  


  /**
   * Held as a raw List; toXML casts each element to RankingGroup, so anything else stored in it
   * fails there with a ClassCastException.
   */
  private List rankingGroups = new ArrayList();
  



  private String mXml;
  


  public String getXml()
  {
    return mXml;
  }
  
  public void setXml(String xml) {
    mXml = xml;
  }
  




  public void addRankingGroup(RankingGroup group)
  {
    rankingGroups.add(group);
  }
  
  public List<RankingGroup> getRankingGroups() {
    return rankingGroups;
  }
  
  public void setRankingGroups(List<RankingGroup> rankingGroups) {
    this.rankingGroups = rankingGroups;
  }
  
  protected static Ranking fromXmlParser(SearchMessageNode pXml)
  {
    if (pXml != null) {
      return valueOf(pXml.getXML());
    }
    return null;
  }
  
  private static final String RANKING = "<ranking>";
  private static final String RANKING_CLOSE = "</ranking>";
  public static Ranking valueOf(String pXml) { Ranking ranking = null;
    // Null or empty text yields null rather than an empty Ranking.
    if ((pXml != null) && (pXml.length() > 0)) {
      ranking = new Ranking();
      ranking.setXml(pXml);
    }
    return ranking;
  }
  




  public String toXML()
  {
    if ((getXml() != null) && (getXml().length() > 0)) {
      return getXml();
    }
    

    // With no groups this still yields an empty ranking element, with nothing between its open and
    // close tags.
    StringBuilder buf = new StringBuilder(500);
    
    buf.append("<ranking>");
    for (Iterator it = getRankingGroups().iterator(); it.hasNext();) {
      RankingGroup group = (RankingGroup)it.next();
      buf.append(group.toXML());
    }
    return buf.append("</ranking>").toString();
  }
  
  public String toString()
  {
    // Returns only the stored text, so a Ranking built from groups alone prints as null.
    return getXml();
  }
}
