package atg.search.routing.command.search;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Container ranking group that renders its children in list order inside a single "block" element.
 */
public class RankingGroupBlock implements Serializable, RankingGroup {
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RankingGroupBlock.java#3 $$Change: 1174377 $";

  /**
   * The list is raw and holds RankingGroup items. Anything else fails with a ClassCastException in
   * toXML.
   */
  private List rankingGroups = new ArrayList();

  /**
   * Constructs a <code>RankingGroupBlock</code> object.
   */
  public RankingGroupBlock() {
  }

  /**
   * Constructs a <code>RankingGroupBlock</code> object.
   *
   * @param pRankingGroups Ranking groups.
   */
  public RankingGroupBlock(List pRankingGroups) {
    // The list is stored by reference, so later changes by the caller show up here. A null list
    // makes both add and toXML throw.
    this.rankingGroups = pRankingGroups;
  }

  /**
   * Adds a ranking group.
   *
   * @param pRankingGroup Ranking group to be added.
   */
  public void addRankingGroup(RankingGroup pRankingGroup) {
    rankingGroups.add(pRankingGroup);
  }

  /**
   * Gets the ranking groups set for this group.
   *
   * @return A <code>List</code> of ranking groups.
   */
  public List getRankingGroups() {
    return this.rankingGroups;
  }

  /**
   * Sets the ranking groups.
   *
   * @param pRankingGroups Ranking groups.
   */
  public void setRankingGroups(List pRankingGroups) {
    this.rankingGroups = pRankingGroups;
  }

  /**
   * Gets the type of ranking group to use.
   *
   * @return The string "block".
   */
  protected String getType() {
    return "block";
  }

  /**
   * Gets the attributes XML.
   *
   * @return The attributes XML.
   */
  protected String getAttributesXML() {
    return "";
  }

  /**
   * Gets the XML string representation of this ranking group.
   *
   * @return An XML string.
   */
  public String toXML() {
    StringBuilder buf = new StringBuilder(500);
    // The space after the type is always written. An empty block renders as "<block ></block>".
    buf.append("<").append(getType()).append(" ").append(getAttributesXML()).append(">");
    Iterator i = rankingGroups.iterator();
    while (i.hasNext()) {
      buf.append(((RankingGroup)i.next()).toXML());
    }
    buf.append("</").append(getType()).append(">");
    return buf.toString();
  }
}
