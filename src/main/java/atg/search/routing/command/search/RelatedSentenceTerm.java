package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;

/**
 * Contains a sentence term found by Search in response to a related terms request.
 * It is a member of a list in RelatedSentenceTerms, based on the results of a related query.
 *
 */
public class RelatedSentenceTerm extends SearchXMLObject {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RelatedSentenceTerm.java#3 $$Change: 1174377 $";

  private float score;
  private int count;
  private int freq;
  private String term;

  private static final String TERM = "term";
  private static final String SCORE = "score";
  private static final String COUNT = "count";
  private static final String FREQ = "freq";

  /**
   * Constructor
   * @param score score of the term
   * @param count number of relevant phrase terms
   * @param freq number of times this term appears
   * @param term text of the term
   */
  public RelatedSentenceTerm(float score, int count, int freq, String term) {
    this.score = score;
    this.count = count;
    this.freq = freq;
    this.term = term;
  }

  /**
   * The term, score, count and freq must all match for two terms to be equal.
   */
  public boolean equals(Object pObject) {

    if (pObject != null  &&pObject instanceof RelatedSentenceTerm) {
      RelatedSentenceTerm r = (RelatedSentenceTerm) pObject;
      return
          Diff.compare(getTerm(), r.getTerm()) &&
          Diff.compare(getScore(), r.getScore()) &&
          Diff.compare(getCount(), r.getCount()) &&
          Diff.compare(getFreq(), r.getFreq());
    } else {
      return false;
    }
  }

  public int hashCode() {
    // Truncating the score to int keeps the hash stable for equal scores; unlike
    // RelatedPhraseTerm, the count is included here.
    return
    HashUtil.hashCode(getTerm()) +
        (int) getScore() +
        getCount() +
        getFreq();
  }

  /**
   * @return Returns the score.
   */
  public float getScore() {
    return score;
  }

  /**
   * @param score The score to set.
   */
  public void setScore(float score) {
    this.score = score;
  }

  /**
   * @return Returns the count of related phrase terms
   */
  public int getCount() {
    return count;
  }

  /**
   * @param count the count of related phrase terms to set.
   */
  public void setCount(int count) {
    this.count = count;
  }

  /**
   * @return Returns the freq.
   */
  public int getFreq() {
    return freq;
  }

  /**
   * @param freq The freq to set.
   */
  public void setFreq(int freq) {
    this.freq = freq;
  }

  /**
   * @return Returns the term.
   */
  public String getTerm() {
    return term;
  }

  /**
   * @param term The term to set.
   */
  public void setTerm(String term) {
    this.term = term;
  }

  @Override
  public String getRequestTag() {
    return TERM;
  }

  @Override
  protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
    appendOptionalAttr(sb, SCORE, getScore());
    appendOptionalAttr(sb, COUNT, getCount());
    appendOptionalAttr(sb, FREQ, getFreq());
  }

  @Override
  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
    // The term text is the required element body.
    appendRequiredValue(sb, getTerm());
  }

}
