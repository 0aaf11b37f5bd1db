package atg.search.routing.command.search;

import java.util.List;

/**
 * Block subclass that renders as a "loop" element with optional init and final bounds.
 */
public class RankingGroupLoop extends RankingGroupBlock {
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RankingGroupLoop.java#3 $$Change: 1174377 $";

  private Integer initVal;
  private Integer finalVal;

  /**
   * Constructs a <code>RankingGroupLoop</code> object.
   *
   * @param pRankingGroups Ranking groups.
   * @param pInitVal Initial value.
   * @param pFinalVal Final value.
   */
  public RankingGroupLoop(List pRankingGroups, 
                          Integer pInitVal, 
                          Integer pFinalVal) {
    // The children list is shared with the caller, as in the parent class.
    super(pRankingGroups);
    this.finalVal = pFinalVal;
    this.initVal = pInitVal;
  }

  /**
   * Constructs a <code>RankingGroupLoop</code> object.
   */
  public RankingGroupLoop() {
  }

  /**
   * Gets the final value.
   *
   * @return The final value.
   */
  public Integer getFinalVal() {
    return this.finalVal;
  }

  /**
   * Sets the final value.
   *
   * @param pFinalVal Final value.
   */
  public void setFinalVal(Integer pFinalVal) {
    this.finalVal = pFinalVal;
  }

  /**
   * Gets the initial value.
   *
   * @return The initial value.
   */
  public Integer getInitVal() {
    return this.initVal;
  }

  /**
   * Sets the initial value.
   *
   * @param pInitVal The initial value.
   */
  public void setInitVal(Integer pInitVal) {
    this.initVal = pInitVal;
  }

  /**
   * Gets the type of ranking group.
   *
   * @return The string "loop".
   */
  protected String getType() {
    return "loop";
  }

  /**
   * Gets the attributes XML.
   *
   * @return The attributes XML.
   */
  protected String getAttributesXML() {
    // Bounds are written only when non-null. Unlike the parent, the result starts with its own
    // leading space. For example, init 1 and final 3 give " init='1' final='3'", and the element
    // starts "<loop  init=".
    StringBuilder buf = new StringBuilder(100);
    if (initVal != null) {
      buf.append(" init='").append(initVal).append("'");
    }
    if (finalVal != null) {
      buf.append(" final='").append(finalVal).append("'");
    }
    return buf.toString();
  }
}
