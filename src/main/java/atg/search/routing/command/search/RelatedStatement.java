package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;

/**
 * A related statement with its count and score.
 *
 */
public class RelatedStatement extends SearchXMLObject {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RelatedStatement.java#3 $$Change: 1174377 $";

  private int mCount;
  private float mScore;
  private String mText;
  
  private static final String RELATED_STATEMENT = "relatedStatement";
  private static final String SCORE = "score";
  private static final String COUNT = "count";

  @Override
  public boolean equals(Object pObject) {
    if (pObject != null  &&pObject instanceof RelatedStatement) {
      RelatedStatement r = (RelatedStatement) pObject;
      // All three fields must match; text may be null on both sides if Diff.compare accepts that.
      return
          Diff.compare(getCount(), r.getCount()) &&
          Diff.compare(getScore(), r.getScore()) &&
          Diff.compare(getText(), r.getText());
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    // The score is truncated to int, so nearby scores add the same amount.
    return HashUtil.hashCode(getText()) + (int) getScore() + getCount();
  }

  /**
   * getter for the related statement
   * @return the statement
   */
  public String getText() {
    return mText;
  }

  /**
   * setter for the related statement
   * @param text the related statement
   */
  public void setText(String text) {
    mText = text;
  }

  /**
   * Getter for the count of results related to the statement
   * @return the count
   */
  public int getCount() {
    return mCount;
  }

  /**
   * Setter for the count of results related to the statement
   * @param count the count to set
   */
  public void setCount(int count) {
    mCount = count;
  }

  /**
   * Getter for the score
   * @return the score
   */
  public float getScore() {
    return mScore;
  }

  /**
   * Setter for the score
   * @param score the score to set
   */
  public void setScore(float score) {
    mScore = score;
  }

  @Override
  public String getRequestTag() {
    return RELATED_STATEMENT;
  }

  @Override
  protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
    appendOptionalAttr(sb, COUNT, getCount());
    appendOptionalAttr(sb, SCORE, getScore());
  }

  @Override
  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
    // The statement text is the required element body; count and score are optional attributes.
    appendRequiredValue(sb, getText());   
  }

}
