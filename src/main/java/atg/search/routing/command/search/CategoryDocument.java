/*
 * Represents a category search result document that adds an answer group, its originally parsed
 * answer group, a sort property, a rank calculation string and a score to Document. It implements
 * Groupable so merge code can group it: getDocument returns the object itself and
 * createNewAnswerGroup supplies a DocumentAnswerGroup. CategoryDocumentParser fills the fields,
 * and getAttributeXML writes them after the base attributes.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;

/**
 * Wrapper for an ATG Category Document.
 */
public class CategoryDocument extends Document implements Groupable {
  public static String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/CategoryDocument.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

  private String mSortProp;
  private String mRankCalc;
  private int mAnswerGroup;
  /**
   * Set once by the parser from the same attribute as mAnswerGroup, so it keeps the parsed value
   * if setAnswerGroup later changes the current group.
   */
  private int mOriginalAnswerGroup;
  private float mScore;

  @Override
  public boolean equals(Object pObject) {
    if ((pObject != null) && (pObject instanceof CategoryDocument)) {
      CategoryDocument
          r =
          (CategoryDocument) pObject;

      // Builds on the base comparison; the original answer group is not compared.
      return super.equals(pObject) &&
          Diff.compare(getSortProp(), r.getSortProp()) &&
          Diff.compare(getRankCalc(), r.getRankCalc()) &&
          Diff.compare(getAnswerGroup(), r.getAnswerGroup()) &&
          Diff.compare(getScore(), r.getScore());
    }

    return false;
  }

  @Override public int hashCode() {
    // Sums component hashes; the score is truncated toward zero, so 0.9 and 0.2 both add 0, which
    // stays consistent with equals.
    return super.hashCode() + HashUtil.hashCode(getSortProp()) + HashUtil.hashCode(getRankCalc())
        + getAnswerGroup() + (int) getScore();
  }


  // ---------------------------------------
  // Groupable interface implementation
  // ---------------------------------------

  public int getAnswerGroup() {
    return mAnswerGroup;
  }

  public void setAnswerGroup(int answerGroup) {
    mAnswerGroup = answerGroup;
  }

  public int getOriginalAnswerGroup() {
    return mOriginalAnswerGroup;
  }

  void setOriginalAnswerGroup(int answerGroup) {
    mOriginalAnswerGroup = answerGroup;
  }

  public Document getDocument() {
    return this;
  }

  /**
   * Has no effect: calls through Groupable leave this document unchanged.
   */
  public void setId(int pId) {
  }

  public InternalAnswerGroup createNewAnswerGroup() {
    return new DocumentAnswerGroup();
  }

  // -------------------------------------
  // Constants (request XML elements)
  // -------------------------------------

  // Element attributes
  private static final String ANSWER_GROUP = "answerGroup"; //$NON-NLS-1$
  private static final String SORT_PROP = "sortprop"; //$NON-NLS-1$
  private static final String RANK_CALC = "rankCalc"; //$NON-NLS-1$
  private static final String SCORE = "score"; //$NON-NLS-1$

  // ---------------------------------------
  // Accessors
  // ---------------------------------------

  public String getSortProp() {
    return mSortProp;
  }

  public void setSortProp(String sortProp) {
    mSortProp = sortProp;
  }

  public String getRankCalc() {
    return mRankCalc;
  }

  public void setRankCalc(String rankCalc) {
    mRankCalc = rankCalc;
  }

  public float getScore() {
    return mScore;
  }

  public void setScore(float score) {
    mScore = score;
  }

  // ---------------------------------------
  // Attributes
  // ---------------------------------------

  @Override protected void getAttributeXML(StringBuilder sb)
      throws IncompleteCommandException {
    // Base document attributes come first, then these four.
    super.getAttributeXML(sb);
    appendOptionalAttr(sb, ANSWER_GROUP, getAnswerGroup());
    appendOptionalAttr(sb, SORT_PROP, getSortProp());
    appendOptionalAttr(sb, RANK_CALC, getRankCalc());
    appendOptionalAttr(sb, SCORE, getScore());
  }
}
