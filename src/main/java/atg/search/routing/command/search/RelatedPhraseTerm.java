package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;

import java.io.Serializable;

/**
 * This class represents a phrase term.
 * It is a member of a list in RelatedPhraseTerms, based on the results of a related query.
 *
 */
public class RelatedPhraseTerm extends SearchXMLObject implements Serializable {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RelatedPhraseTerm.java#3 $$Change: 1174377 $";

  private float score;
  private int count;
  private int freq1;
  private int freq2;
  private String term;

  private static final String PHRASE = "phrase";
  private static final String SCORE = "score";
  private static final String COUNT = "count";
  private static final String FREQ1 = "freq1";
  private static final String FREQ2 = "freq2";

  /**
   * Constructor
   */
  public RelatedPhraseTerm(float score, int count, int freq1, int freq2, String term){
    this.score = score;
    this.count = count;
    this.freq1 = freq1;
    this.freq2 = freq2;
    this.term = term;
  }

  /**
   * Determines value equality.
   * @param pObject object to compare
   * @return whether the two objects are equal
   */
  public boolean equals(Object pObject) {

    // Score is a float, so equality depends on how Diff.compare treats floats.
    if (pObject != null  && pObject instanceof RelatedPhraseTerm) {
      RelatedPhraseTerm r = (RelatedPhraseTerm) pObject;
      return
          Diff.compare(getTerm(), r.getTerm()) &&
          Diff.compare(getScore(), r.getScore()) &&
          Diff.compare(getCount(), r.getCount()) &&
          Diff.compare(getFreq1(), r.getFreq1()) &&
          Diff.compare(getFreq2(), r.getFreq2());
    } else {
      return false;
    }
  }

  /**
   * Overrides hashCode()
   * @return the hash code
   */
  public int hashCode() {
    // The score is truncated to int, so 2.9 and 2.1 both add 2; count is left out, which is
    // allowed because equal objects still hash the same.
    return
        HashUtil.hashCode(getTerm()) +
        (int) getScore() +
        getFreq1()+
        getFreq2();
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
   * @return Returns the count.
   */
  public int getCount() {
    return count;
  }

  /**
   * @param count The count to set.
   */
  public void setCount(int count) {
    this.count = count;
  }

  /**
   * @return Returns the freq1.
   */
  public int getFreq1() {
    return freq1;
  }

  /**
   * @param freq1 The freq1 to set.
   */
  public void setFreq1(int freq1) {
    this.freq1 = freq1;
  }

  /**
   * @return Returns the freq2.
   */
  public int getFreq2() {
    return freq2;
  }

  /**
   * @param freq2 The freq2 to set.
   */
  public void setFreq2(int freq2) {
    this.freq2 = freq2;
  }

  /**
   * @return Returns the phrase.
   */
  public String getTerm() {
    return term;
  }

  /**
   * @param phrase The phrase to set.
   */
  public void setTerm(String phrase) {
    // Sets the term field; the parameter is named phrase but the element body written is this
    // term.
    this.term = phrase;
  }

  /**
   * @return the XML request tag for this class
   */
  public String getRequestTag() {
    return PHRASE;
  }

  @Override
  protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
    appendOptionalAttr(sb, SCORE, getScore());
    appendOptionalAttr(sb, COUNT, getCount());
    appendOptionalAttr(sb, FREQ1, getFreq1());
    appendOptionalAttr(sb, FREQ2, getFreq2());
  }

  @Override
  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
    // The term is the required element body; the scores and frequencies are attributes.
    appendRequiredValue(sb, getTerm());
  }

}
