package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Specifies an alternative query.
 * 
 * <p>This class specifies the text of the alternative query and the number of results it
 * retrieves, as well as information about each query term.
 * 
 * @see AltQueryTerm
 * @see AndFeedback
 */
public class AltQuery extends SearchXMLObject {
  /**
   * Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/AltQuery.java#3 $$Change: 1174377 $";

  /**
   * Query request tag
   */
  private static final String ALT_QUERY = "altQuery";

  /**
   * Size (maximum number of records to return per answer)
   */
  private int mSize;

  /**
   * Results. Number of UniqueRecords matching the query
   */
  private int mResults;

  /**
   * Text of the query
   */
  private String mText;

  /**
   * The list of terms that make up this alternative query
   */
  private List<AltQueryTerm> mTerms;

  /**
   * Term request tag
   */
  private static final String TERM = "term";

  /**
   * Text request tag
   */
  private static final String TEXT = "text";

  /**
   * Results request tag
   */
  private static final String RESULTS = "results";

  /**
   * Size request tag
   */
  private static final String SIZE = "size";

  /**
         * {@inheritDoc}
         */
  @Override
  public String getRequestTag() {
    return ALT_QUERY;
  }

  @Override
  public boolean equals(Object pObject) {
    // The instanceof test already rejects null; the explicit null check is redundant but harmless.
    if ((pObject == null) || !(pObject instanceof AltQuery)) {
      return false;
    } 

    AltQuery r = (AltQuery) pObject;
    // Terms are compared as lists, so two queries with the same terms in a different order are not
    // equal.
    return (Diff.compare(getSize(), r.getSize()) &&
      Diff.compare(getResults(), r.getResults()) &&
      Diff.compare(getText(), r.getText()) &&
      Diff.compare(getTerms(), r.getTerms()));
  }

  @Override
  public int hashCode() {
    // Fields are summed, so objects with swapped size and results values hash alike; this is
    // allowed, since only equal objects must share a hash.
    return getSize() + getResults() + HashUtil.hashCode(getText())
      + HashUtil.hashCode(getTerms());
  }

  /**
   * Parse an alternative query according to the search XML definition.
   * 
   * @param pAltQueryNode  XML node
   * @return parsed alternative query
   */
  public static AltQuery fromXmlParser(SearchMessageNode pAltQueryNode) {
    // A null node yields null rather than an empty query, so callers must check the result.
    AltQuery aq = null;
    if (pAltQueryNode != null) {
      aq = new AltQuery();
      aq.setSize(
        pAltQueryNode.getIntAttrVal(SIZE));
      aq.setResults(
        pAltQueryNode.getIntAttrVal(RESULTS));
      aq.setText(
        pAltQueryNode.getStringAttrVal(TEXT));

      // Terms are added in document order, which matters because equals compares the term lists in
      // order.
      for (SearchMessageNode t : 
        pAltQueryNode.getChildren(TERM)) {

          aq.addTerm(AltQueryTerm.fromXmlParser(t));
        }
    }
    return aq;
  }

  /**
   * The term list is created lazily, so a query parsed with no term children keeps a null list.
   */
  private void addTerm(AltQueryTerm pAltQueryTerm) {
    if (getTerms() == null) {
      setTerms(new ArrayList<AltQueryTerm>());
    }
    mTerms.add(pAltQueryTerm);
  }

  /**
   * Gets the list of terms defining this alternative query. 
   * 
   * @return list of AltQueryTerm objects
   */
  public List<AltQueryTerm> getTerms() {
    return mTerms;
  }

  /**
   * Sets the list of terms defining this alternative query. 
   * 
   * @param pTerms list of AltQueryTerm objects
   */
  public void setTerms(List<AltQueryTerm> pTerms) {
    this.mTerms = pTerms;
  }

  /**
   * Sets the size (maximum number of records to return per answer)
   *
   * @param pSize the number of records to return per answer
   */
  public void setSize(int pSize) {
    this.mSize = pSize;
  }

  /**
   * Gets the size.
   *
   * @return the size.
   */
  public int getSize() {
    return mSize;
  } 

  /**
   * Set the total number of records in this subquery
   *
   * @param pResults Total number of records in the subquery
   */
  public void setResults(int pResults) {
    this.mResults = pResults;
  }

  /**
   * Get the total number of records in this subquery
   *
   * @return Total number of records in subquery
   */
  public int getResults() {
    return mResults;
  }

  /**
   * Set the query text / answer name for this subquery
   *
   * @param pText  Query text / answer name
   */
  public void setText(String pText) {
    this.mText = pText;
  }

  /**
   * Get the query text / answer name
   *
   * @return Query text / answer name
   */
  public String getText() {
    return mText;
  }

  /**
         * {@inheritDoc}
         */
  @Override
  protected void getAttributeXML(StringBuilder sb)
    throws IncompleteCommandException {

    appendOptionalAttr(sb, SIZE, getSize());
    appendOptionalAttr(sb, RESULTS, getResults());
    appendOptionalAttr(sb, TEXT, getText());
  }

  /**
         * {@inheritDoc}
         */
  @Override
  protected void getBodyXML(StringBuilder sb)
    throws IncompleteCommandException {

    // getTerms() is null when no terms were parsed or set, and then no term elements are
    // written.
    if (getTerms() != null) {
      for (AltQueryTerm t : getTerms()) {
        appendOptionalElem(sb, t.getRequestTag(), t);
      }
    }
  }

}
