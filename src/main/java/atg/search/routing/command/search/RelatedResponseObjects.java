package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;

/**
 * Base class for specific Related terms response objects.
 *
 */
public abstract class RelatedResponseObjects extends SearchXMLObject {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RelatedResponseObjects.java#3 $$Change: 1174377 $";

  /**
   * Determines equality
   * @param pObject object to compare
   * @return whether this object is equal
   */
  public boolean equals(Object pObject) {
    // Subclasses call this and add their own list comparison, so it compares only the two shared
    // counters.
    if (pObject != null  &&pObject instanceof RelatedResponseObjects) {
      RelatedResponseObjects rro = (RelatedResponseObjects) pObject;
      return Diff.compare(getCandidates(), rro.getCandidates()) &&
             Diff.compare(getTotal(), rro.getTotal());
    } else {
      return false;
    }
  }

  /**
   * Overrides hashCode()
   * @return the computed hash code
   */
  public int hashCode() {
    // The total is added as its raw value to the candidates hash.
    return HashUtil.hashCode(getCandidates()) + getTotal();
  }


  private int candidates;
  private int total;

  private static final String CANDIDATES = "candidates";
  private static final String TOTAL = "total";

  /**
   * Constructor
   * @param candidates number of unique terms candidates
   * @param total total number returned
   */
  protected RelatedResponseObjects(int candidates, int total) {
    this.candidates = candidates;
    this.total = total;
  }

  /**
   * Getter for candidates
   * @return the number of candidates
   */
  public int getCandidates() {
    return candidates;
  }

  /**
   * Setter for candidates
   * @param candies number of candidates
   */
  public void setCandidates(int candies) {
    this.candidates = candies;
  }

  /**
   * Getter for the total
   * @return the total
   */
  public int getTotal() {
    return total;
  }

  /**
   * Setter for the total
   * @param total the total to set
   */
  public void setTotal(int total) {
    this.total = total;
  }

  @Override
  protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
    appendOptionalAttr(sb, CANDIDATES, getCandidates());
    // Subclasses supply the body; these two counters are the only attributes shared by all related
    // responses.
    appendOptionalAttr(sb, TOTAL, getTotal());
  }

}
