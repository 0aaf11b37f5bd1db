package atg.search.routing.command.search;

import java.io.Serializable;

/**
 * Conditional ranking group, rendered as an "if" element holding the test, then the then branch,
 * then the else branch.
 */
public class RankingGroupIfElse implements Serializable, RankingGroup {
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RankingGroupIfElse.java#3 $$Change: 1174377 $";

  private RankingExpressionGroup rankingExpressionForTest;
  private RankingGroup rankingGroupOnIf;
  private RankingGroup rankingGroupOnElse;

  /**
   * Constructs a <code>RankingGroupIfElse</code> object.
   *
   * @param pRankingExpressionForTest Ranking expression to be tested.
   * @param pRankingGroupOnIf Ranking expression or group that is part
   * of the results for the "then" portion of the statement.
   * @param pRankingGroupOnElse Ranking expression or group that is
   * part of the results for the "else" portion of the statement.
   */
  public RankingGroupIfElse(RankingExpressionGroup pRankingExpressionForTest,
                            RankingGroup pRankingGroupOnIf,
                            RankingGroup pRankingGroupOnElse) {
    this.rankingExpressionForTest = pRankingExpressionForTest;
    this.rankingGroupOnIf = pRankingGroupOnIf;
    this.rankingGroupOnElse = pRankingGroupOnElse;
  }

  /**
   * Gets the ranking expression to be tested.
   *
   * @return The ranking expression to be tested.
   */
  public RankingExpressionGroup getRankingExpressionForTest() {
    return this.rankingExpressionForTest;
  }

  /**
   * Sets the ranking expression to be tested.
   *
   * @param pRankingExpressionForTest The ranking expression to
   * be tested.
   */
  public void setRankingExpressionForTest(RankingExpressionGroup pRankingExpressionForTest) {
    this.rankingExpressionForTest = pRankingExpressionForTest;
  }

  /**
   * Gets the ranking expression or group that is part of the
   * results for the "else" portion of the statement.
   *
   * @return The ranking expression or group that is part of the
   * results for the "else" portion of the statement.
   */
  public RankingGroup getRankingGroupOnElse() {
    return this.rankingGroupOnElse;
  }

  /**
   * Sets the ranking expression or group that is part of the
   * results for the "else" portion of the statement.
   *
   * @param pRankingGroupOnElse The ranking expression or group that
   * is part of the results for the "else" portion of
   * the statement.
   */
  public void setRankingGroupOnElse(RankingGroup pRankingGroupOnElse) {
    this.rankingGroupOnElse = pRankingGroupOnElse;
  }

  /**
   * Gets the ranking expression or group that is part of the results
   * for the "then" portion of the statement.
   *
   * @return The ranking expression or group that is part of the results
   * for the "then" portion of the statement.
   */
  public RankingGroup getRankingGroupOnIf() {
    return this.rankingGroupOnIf;
  }

  /**
   * Sets the ranking expression or group that is part of the results
   * for the "then" portion of the statement.
   *
   * @param pRankingGroupOnIf The ranking expression or group that is
   * part of the results for the "then" portion of the statement.
   */
  public void setRankingGroupOnIf(RankingGroup pRankingGroupOnIf) {
    this.rankingGroupOnIf = pRankingGroupOnIf;
  }

  /**
   * Gets the XML string representation of the ranking group.
   *
   * @return A <code>String</code> of the XML.
   */
  public String toXML() {
    // Child order is fixed as test, then-branch, else-branch. A null part is simply omitted, so a
    // missing then-branch would make the else-branch appear in the then position. With all three
    // parts null, the result is "<if></if>".
    return "<if>" +
      (getRankingExpressionForTest() != null ? getRankingExpressionForTest().toXML() : "" ) +
        (getRankingGroupOnIf() != null ? getRankingGroupOnIf().toXML() : "") +
      (getRankingGroupOnElse() != null ? getRankingGroupOnElse().toXML() : "") +
      "</if>";
  }
}
