package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;

import java.io.Serializable;

/**
 * This class represents a path.
 * It is a member of a list in RelatedDocumentSets, based on the results of a related query.
 */
public class RelatedDocumentSet extends SearchXMLObject implements Serializable {
  /**
   * Comparisons and hashing use path, score and count, all set by the constructor.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RelatedDocumentSet.java#3 $$Change: 1174377 $";

  private int score;
  private int count;
  private String path;

  private static final String PATH = "path";
  private static final String SCORE = "score";
  private static final String COUNT = "count";

  /**
   * Constructor
   */
  public RelatedDocumentSet(int score, int count, String path){
    this.score = score;
    this.count = count;
    this.path = path;
  }

  public boolean equals(Object pObject) {

    if (pObject != null  &&pObject instanceof RelatedDocumentSet) {
      RelatedDocumentSet r = (RelatedDocumentSet) pObject;
      return
          Diff.compare(getPath(), r.getPath()) &&
          Diff.compare(getScore(), r.getScore()) &&
          Diff.compare(getCount(), r.getCount());
    } else {
      return false;
    }
  }

  public int hashCode() {
    // Count is added as its raw value; the sum stays consistent with equals since all three fields
    // are compared there.
    return
        HashUtil.hashCode(getPath()) +
        HashUtil.hashCode(getScore()) +
        getCount();
  }

  /**
   * @return Returns the score.
   */
  public int getScore() {
    return score;
  }

  /**
   * @param score The score to set.
   */
  public void setScore(int score) {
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
   * @return Returns the path.
   */
  public String getPath() {
    return path;
  }

  /**
   * @param path The path to set.
   */
  public void setPath(String path) {
    this.path = path;
  }    
  
  @Override
  public String getRequestTag() {
    return PATH;
  }

  @Override
  protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
    appendOptionalAttr(sb, SCORE, getScore());
    appendOptionalAttr(sb, COUNT, getCount());
  }

  @Override
  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
    // The path is the required element body; score and count are optional attributes.
    appendRequiredValue(sb, getPath());    
  }
  
}
