package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Query result feedback made up of alternative queries.
 * 
 * @see AltQuery
 * @see AltQueryTerm
 */
public class AndFeedback extends SearchXMLObject {

  /**
   * Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/AndFeedback.java#3 $$Change: 1174377 $";

  /**
   * AndFeedback request tag
   */
  private static final String AND_FEEDBACK = "andFeedback";

  /**
   * The List of AltQueries that are included in this AndFeedback.
   */
  private List<AltQuery> mAltQueries;

  /**
   * Alternative query request tag
   */
  private static final String ALT_QUERY = "altQuery";

  /**
         * {@inheritDoc}
         */
  @Override
  public String getRequestTag() {
    return AND_FEEDBACK;
  }

  @Override
  public boolean equals(Object pObject) {
    if ((pObject == null) || !(pObject instanceof AndFeedback)) {
      return false;
    } 

    AndFeedback qt = (AndFeedback) pObject;
    // Two feedbacks are equal only if their alternative queries match in the same order.
    return (Diff.compare(getAltQueries(), qt.getAltQueries()));
  }

  @Override
  public int hashCode() {
    return HashUtil.hashCode(getAltQueries());
  }

  /**
   * Parse XML and return a AndFeedback object.
   * 
   * @param pXml XML parser
   * @return parsed AndFeedback
   */
  static AndFeedback fromXmlParser(SearchMessageNode pXml) {
    AndFeedback af = null;
    // Looks for the andFeedback child of the given node, so pXml is the enclosing element, not the
    // andFeedback element itself.
    SearchMessageNode afNode = pXml.getChild(AND_FEEDBACK);
    // Without an andFeedback child this returns null; with one that has no altQuery children, the
    // list stays null.
    if (afNode != null) {
      af = new AndFeedback();
      for (SearchMessageNode altQueryNode : 
        afNode.getChildren(ALT_QUERY)) {

          af.addAltQuery(
            AltQuery.fromXmlParser(altQueryNode));
        }
    }
    return af;
  }

  /**
   * Add an alternative query
   * 
   * @param pAltQuery The AltQuery to add
   */
  private void addAltQuery(AltQuery pAltQuery) {
    // The list is created lazily, so an instance may hold a null list until the first add.
    if (getAltQueries() == null) {
      setAltQueries(new ArrayList<AltQuery>());
    }
    mAltQueries.add(pAltQuery);
  }

  /**
   * Set alternative queries
   * 
   * @param pAltQueries List of AltQuery objects
   */
  public void setAltQueries(List<AltQuery> pAltQueries) {
    mAltQueries = pAltQueries;
  }

  /**
   * Get the list of alternative queries
   *
   * @return List of AltQuery objects
   */
  public List<AltQuery> getAltQueries() {
    return mAltQueries;
  }

  /**
   * Merges the feedback from another AndFeedback instance 
   * and merges the result in with this instance.
   * 
   * @param pAF The AndFeedback from which to merge its feedback
   */
  public void merge(AndFeedback pAF) {
    // pAF must have a non-null list, or iteration throws
    // NullPointerException.
    if (getAltQueries() == null) {
      setAltQueries(new ArrayList<AltQuery>());
    }
    for (AltQuery newAq : pAF.getAltQueries()) {
      boolean found = false;
      // Queries are matched by text; the first match absorbs the result count, e.g. 5 + 3 gives 8
      // results on the existing query.
      for (AltQuery aq : getAltQueries()) {
        // A null text on an existing query throws NullPointerException here.
        if (aq.getText().equals(newAq.getText())) {
          aq.setResults(aq.getResults() + 
            newAq.getResults());
          found = true;
          break;
        } 
      } 
      if (!found) {
        // An unmatched query object is added as is, so later merges into this instance also change
        // the object held by pAF.
        addAltQuery(newAq);
      }
    }
  }

  /**
         * {@inheritDoc}
         */
  @Override
  protected void getBodyXML(StringBuilder sb)
    throws IncompleteCommandException {

    // Writes nothing if no alternative queries were ever added or set.
    if (getAltQueries() == null) {
      return;
    }
    for (AltQuery aq : getAltQueries()) {
      appendOptionalElem(sb, aq.getRequestTag(), aq);
    }
  }

}
