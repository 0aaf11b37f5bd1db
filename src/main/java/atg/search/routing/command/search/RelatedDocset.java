/*
 * Holds one related document set, made of a path plus a numeric id, relevance, result count and
 * type, and writes it back out as a set element. getAttributeXML emits id, relevance, count and
 * type as attributes, and getBodyXML puts the path in the element body. equals and hashCode both
 * use all five fields, so equal objects hash alike.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;

import java.io.Serializable;

public class RelatedDocset extends SearchXMLObject implements Serializable {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RelatedDocset.java#3 $$Change: 1174377 $";

  private String mPath;
  private int mId ;
  private int mRelevance;
  /**
   * Written out under the count attribute name.
   */
  private int mNumResultsInSet;
  private String mType;

  private static final String ID = "id";
  private static final String RELEVANCE = "relevance";
  private static final String COUNT = "count";
  private static final String TYPE = "type";
  private static final String SET = "set";

  @Override
  public boolean equals(Object pObject) {
    if (pObject != null  &&pObject instanceof RelatedDocset) {
      RelatedDocset r = (RelatedDocset) pObject;
      return
          Diff.compare(getPath(), r.getPath()) &&
          Diff.compare(getId(), r.getId()) &&
          Diff.compare(getRelevance(), r.getRelevance()) &&
          Diff.compare(getNumResultsInSet(), r.getNumResultsInSet()) &&
          Diff.compare(getType(), r.getType());
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    // Sums the five field hashes with ordinary int wraparound; id is added as its raw value.
    // Because it reads the same fields as equals, two equal objects always give the same sum.
    return
        HashUtil.hashCode(getPath()) +
        getId() +
        HashUtil.hashCode(getRelevance()) +
        HashUtil.hashCode(getNumResultsInSet()) +
        HashUtil.hashCode(getType());
  }

  public String getPath() {
    return mPath;
  }

  public void setPath(String path) {
    mPath = path;
  }

  public int getId() {
    return mId;
  }

  public void setId(int id) {
    mId = id;
  }

  public int getRelevance() {
    return mRelevance;
  }

  public void setRelevance(int relevance) {
    mRelevance = relevance;
  }

  public int getNumResultsInSet() {
    return mNumResultsInSet;
  }

  public void setNumResultsInSet(int numResultsInSet) {
    mNumResultsInSet = numResultsInSet;
  }

  public String getType() {
    return mType;
  }

  public void setType(String type) {
    mType = type;
  }


  @Override
  public String getRequestTag() {
    // Example: a set with id 3 and path p is written as a set element that has id, relevance,
    // count and type attributes and p as its text.
    return SET;
  }

  @Override
  protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
    appendOptionalAttr(sb, ID, getId());
    appendOptionalAttr(sb, RELEVANCE, getRelevance());
    appendOptionalAttr(sb, COUNT, getNumResultsInSet());
    appendOptionalAttr(sb, TYPE, getType());
  }

  @Override
  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
    // The path goes into the element text rather than an attribute, and it is the only value
    // passed as required.
    appendRequiredValue(sb, getPath());
  }
}
