/*
 * Carries the seven result counts of a search response summary. fromXmlParser reads them from the
 * attributes of a "summary" child node, and getAttributeXML writes them back as attributes of a
 * summary element. merge folds another summary's counts into this one by addition. equals and
 * hashCode both depend on all seven counts, so two summaries with the same numbers compare equal
 * and hash alike. The fields are plain mutable ints with no synchronization.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;

/**
 * This class represents a result response summary for a <code>SearchResultsResponse</code> command object.
 *
 * @version $Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Summary.java#3 $$Change: 1174377 $
 */
public class Summary extends SearchXMLObject implements Serializable {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Summary.java#3 $$Change: 1174377 $";

  private int mTotalCount;
  private int mRetrievalCount;
  private int mConstraintCount;
  private int mItemCount;
  private int mStatementCount;
  private int mRelevantCount;
  private int mResultCount;

  /**
   * Tests to see if pObject represents an equivalent object.
   *
   * @param pObject this object is considered the right hand side for the equals operation
   *
   * @return returns true if object are equal (have the exact value hierarchy)
   */
  public boolean equals(Object pObject) {
    // Subclasses of Summary also pass the instanceof test, so they compare by the seven counts
    // alone.
    if (pObject == null || !(pObject instanceof Summary)) return false;

    Summary s = (Summary)pObject;
    return Diff.compare(getTotalCount(), s.getTotalCount()) &&
      Diff.compare(getRetrievalCount(), s.getRetrievalCount()) &&
      Diff.compare(getConstraintCount(), s.getConstraintCount()) &&
      Diff.compare(getItemCount(), s.getItemCount()) &&
      Diff.compare(getStatementCount(), s.getStatementCount()) &&
      Diff.compare(getRelevantCount(), s.getRelevantCount()) &&
      Diff.compare(getResultCount(), s.getResultCount());
  }

  /**
   * This hashCode is built from the scalar data members
   *
   * @return a hashCode for the object
   */
  public int hashCode() {
    // Sums the seven counts, which keeps it consistent with equals because equal counts give an
    // equal sum; for example total 10, retrieval 4 and all others 0 gives 14. Summaries that hold
    // the same numbers in different fields collide, and a very large sum wraps around as int
    // addition does.
    return getTotalCount() + getRetrievalCount() + getConstraintCount() +
      getItemCount() + getStatementCount() + getRelevantCount() + getResultCount();
  }

  public int getTotalCount() {
    return mTotalCount;
  }

  public void setTotalCount(int pTotalCount) {
    mTotalCount = pTotalCount;
  }

  public int getRetrievalCount() {
    return mRetrievalCount;
  }

  public void setRetrievalCount(int pRetrievalCount) {
    mRetrievalCount = pRetrievalCount;
  }

  public int getConstraintCount() {
    return mConstraintCount;
  }

  public void setConstraintCount(int pConstraintCount) {
    mConstraintCount = pConstraintCount;
  }

  public int getItemCount() {
    return mItemCount;
  }

  public void setItemCount(int pItemCount) {
    mItemCount = pItemCount;
  }

  public int getStatementCount() {
    return mStatementCount;
  }

  public void setStatementCount(int pStatementCount) {
    mStatementCount = pStatementCount;
  }

  public int getRelevantCount() {
    return mRelevantCount;
  }

  public void setRelevantCount(int pRelevantCount) {
    mRelevantCount = pRelevantCount;
  }

  public int getResultCount() {
    return mResultCount;
  }

  public void setResultCount(int pResultCount) {
    mResultCount = pResultCount;
  }

  /**
   * Looks only for a summary child directly under pXml and returns null when there is none, so
   * callers must handle a response without a summary. Otherwise each count is read from the
   * child's attribute of the matching name.
   */
  static Summary fromXmlParser(SearchMessageNode pXml) {
    Summary summary = null;
    SearchMessageNode sumRoot = pXml.getChild(SUMMARY);
    if (sumRoot != null) {
      summary = new Summary();
      summary.setTotalCount(sumRoot.getIntAttrVal(TOTAL_COUNT));
      summary.setRetrievalCount(sumRoot.getIntAttrVal(RETRIEVAL_COUNT));
      summary.setConstraintCount(sumRoot.getIntAttrVal(CONSTRAINT_COUNT));
      summary.setItemCount(sumRoot.getIntAttrVal(ITEM_COUNT));
      summary.setStatementCount(sumRoot.getIntAttrVal(STATEMENT_COUNT));
      summary.setRelevantCount(sumRoot.getIntAttrVal(RELEVANT_COUNT));
      summary.setResultCount(sumRoot.getIntAttrVal(RESULT_COUNT));
    }
    return summary;
  }

  /**
   * These names are shared by parsing and by attribute output, so renaming one changes both
   * directions at once.
   */
  private static final String SUMMARY = "summary";
  private static final String TOTAL_COUNT = "totalCount";
  private static final String RETRIEVAL_COUNT = "retrievalCount";
  private static final String CONSTRAINT_COUNT = "constraintCount";
  private static final String ITEM_COUNT = "itemCount";
  private static final String STATEMENT_COUNT = "statementCount";
  private static final String RELEVANT_COUNT = "relevantCount";
  private static final String RESULT_COUNT = "resultCount";

  public String getRequestTag() {
    return SUMMARY;
  }

  /**
   * Writes the counts in a fixed order under the same attribute names that fromXmlParser reads,
   * which keeps output and parsing in step.
   */
  protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
    appendOptionalAttr(sb, TOTAL_COUNT, getTotalCount());
    appendOptionalAttr(sb, RETRIEVAL_COUNT, getRetrievalCount());
    appendOptionalAttr(sb, CONSTRAINT_COUNT, getConstraintCount());
    appendOptionalAttr(sb, ITEM_COUNT, getItemCount());
    appendOptionalAttr(sb, STATEMENT_COUNT, getStatementCount());
    appendOptionalAttr(sb, RELEVANT_COUNT, getRelevantCount());
    appendOptionalAttr(sb, RESULT_COUNT, getResultCount());
  }

  /**
   * Adds each count of pSummary into this summary in place, so repeated calls build a running
   * total over several summaries; for example totals 40 and 25 give 65. pSummary must not be null,
   * and sums past Integer.MAX_VALUE wrap to negative.
   */
  void merge ( Summary pSummary )
  {
    mTotalCount      += pSummary.getTotalCount();
    mRetrievalCount  += pSummary.getRetrievalCount();
    mConstraintCount += pSummary.getConstraintCount();
    mItemCount       += pSummary.getItemCount();
    mStatementCount  += pSummary.getStatementCount();
    mRelevantCount   += pSummary.getRelevantCount();
    mResultCount     += pSummary.getResultCount();
  }
}
