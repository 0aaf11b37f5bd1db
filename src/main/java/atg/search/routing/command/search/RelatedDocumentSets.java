package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the response object for related document sets.
 *
 */
public class RelatedDocumentSets extends RelatedResponseObjects  {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RelatedDocumentSets.java#3 $$Change: 1174377 $";

  /**
   * Determines equality
   * @param pObject object to compare
   * @return whether these objects are equal
   */
  public boolean equals(Object pObject) {

    if (pObject != null  &&pObject instanceof RelatedDocumentSets) {
      // Equality needs both the inherited candidates and total and the same list of sets in order.
      return super.equals(pObject) &&
             Diff.compare(getSets(), ((RelatedDocumentSets) pObject).getSets());
    } else {
      return false;
    }
  }

  /**
   * Overrides hashCode
   * @return the hash code
   */
  public int hashCode() {
    // The hash uses only the list, not candidates or total; this still agrees with equals, which
    // compares the list too.
    return HashUtil.hashCode(getSets());
  }


  private List<RelatedDocumentSet> sets;

  private static final String PATH = "path";
  private static final String RELATED_DOCUMENT_SETS = "relatedDocumentSets";

/**
 * Constructor
 * @param candidates number of unique terms candidates
 * @param total total number returned
 */
  public RelatedDocumentSets(int candidates, int total) {
    super(candidates, total);

    // The list starts empty and is only filled through the package-private addSet.
    sets = new ArrayList<RelatedDocumentSet>();
  }

  /**
   * Adds the given document set to the list
   * @param set the document set to add to the list
   */
  void addSet(RelatedDocumentSet set){
    sets.add(set);
  }

  /**
   * getter for sets
   * @return list of RelatedDocumentSet
   */
  public List<RelatedDocumentSet> getSets() {
    // Returns the live list, so callers can change its contents.
    return sets;
  }

  @Override
  public String getRequestTag() {
    return RELATED_DOCUMENT_SETS;
  }

  @Override
  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
    // Each set is written as a path element in list order; an empty list writes no body elements.
    for (RelatedDocumentSet t : getSets()) {
      appendOptionalElem(sb, PATH, t);
    }
  }

}
