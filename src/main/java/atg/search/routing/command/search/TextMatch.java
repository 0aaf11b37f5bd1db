package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;

import java.io.Serializable;

/*
 * Represents xml markup text sent from the search engine in response to a search request.
 *
 * @version $Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/TextMatch.java#3 $$Change: 1174377 $
 */
public class TextMatch extends SearchXMLObject
  implements Serializable
{
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/TextMatch.java#3 $$Change: 1174377 $";

  /**
   * Tests to see if pObject represents an equivalent object.
   *
   * @param pObject this object is considered the right hand side for the equals operation
   *
   * @return returns true if object are equal (has the exact value hierarchy)
   */
  public boolean equals(Object pObject) {
    // Equality covers text, score and name only, so goTo is left out of both equals and hashCode.
    if (pObject == null || !(pObject instanceof TextMatch)) return false;

    TextMatch r = (TextMatch) pObject;
    return Diff.compare(getText(), r.getText()) &&
      Diff.compare(getScore(), r.getScore()) &&
      Diff.compare(getName(), r.getName());
  }

  /**
   * This hashCode is built from the scalar data members
   *
   * @return a hashCode for the object
   */
  public int hashCode() {
    // Casting the float score to int truncates it, for example 0.9 becomes 0, so scores that
    // differ only below one hash the same. That is still consistent with equals.
    return HashUtil.hashCode(getText()) + (int)getScore() + HashUtil.hashCode(getName());
  }

  public void setScore(float pScore) { mScore = pScore; }

  /** @return the marked up text. */
  public String getText() {
    return mText;
  }

  public void setText(String pText) {
    mText = pText;
  }

  public String getName() {
    return mName;
  }

  public void setName(String pName) {
    mName = pName;
  }

  /** @return the relevancy value. */
  public float getScore() { return mScore; }

  /** @return the goTo field. */
  public int getGoTo() { return mGoTo; }

  public void setGoTo(int pGoTo) {
    mGoTo = pGoTo;
  }

  public String getRequestTag() {
    return TEXT;
  }

  protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
    // Score, name and goto are written as attributes and the text as the element body. Unlike the
    // other classes here, this one has no fromXmlParser.
    appendOptionalAttr(sb, SCORE, getScore());
    appendOptionalAttr(sb, NAME, getName());
    appendOptionalAttr(sb, GOTO, getGoTo());
  }

  private String mText;
  private float mScore;
  private String mName;
  private int mGoTo;

  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
    appendRequiredValue(sb, getText());
  }

  static final String TEXT = "text";
  static final String SCORE = "score";
  static final String NAME = "name";
  static final String GOTO = "goto";
}
