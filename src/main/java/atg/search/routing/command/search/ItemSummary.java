/*
 * Summarizes an item's diagnostic outcome at seven stages (indexed, retrieval, constraint, item,
 * statement, relevance and result), each held as a DiagnosticStatus. It maps them to and from the
 * attributes of a summary element. fromXmlParser takes the parent node, finds its summary child
 * and converts each attribute by name through DiagnosticStatus.valueOf, and getAttributeXML writes
 * the same seven attributes back. equals and hashCode both use all seven statuses, so one summary
 * matches another only when every stage agrees.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;

public class ItemSummary extends SearchXMLObject
  implements Serializable {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ItemSummary.java#3 $$Change: 1174377 $";
  
  private DiagnosticStatus mIndexed;
  private DiagnosticStatus mRetrieval;
  private DiagnosticStatus mConstraint;
  private DiagnosticStatus mItem;
  private DiagnosticStatus mStatement;
  private DiagnosticStatus mRelevance;
  private DiagnosticStatus mResult;

  private static final String SUMMARY = "summary";
  private static final String INDEXED = "indexed";
  private static final String RETRIEVAL = "retrieval";
  private static final String CONSTRAINT = "constraint";
  private static final String ITEM = "item";
  private static final String STATEMENT = "statement";
  private static final String RELEVANCE = "relevance";
  private static final String RESULT = "result";

  /**
   * Compares the seven statuses in the same order they are parsed and written; Diff.compare
   * receives each pair, including the null values of stages that were never set.
   */
  public boolean equals(Object pObject) {
    if ((pObject != null) && (pObject instanceof ItemSummary)) {
      ItemSummary i = (ItemSummary)pObject;
      return Diff.compare(getIndexed(),i.getIndexed()) &&
        Diff.compare(getRetrieval(),i.getRetrieval()) &&
        Diff.compare(getConstraint(),i.getConstraint()) &&
        Diff.compare(getItem(),i.getItem()) &&
        Diff.compare(getStatement(),i.getStatement()) &&
        Diff.compare(getRelevance(),i.getRelevance()) &&
        Diff.compare(getResult(),i.getResult());
    } else {
      return false;
    }
  }

  public int hashCode() {
    // Sums the seven status hashes through HashUtil.hashCode over the same fields equals compares.
    // Adding a stage therefore means adding it to equals, hashCode, fromXmlParser and
    // getAttributeXML together.
    return (HashUtil.hashCode(getIndexed())+HashUtil.hashCode(getRetrieval())+
             HashUtil.hashCode(getConstraint())+HashUtil.hashCode(getItem())+
             HashUtil.hashCode(getStatement())+HashUtil.hashCode(getRelevance())+
             HashUtil.hashCode(getResult()));
  }

  public DiagnosticStatus getIndexed() {
    return mIndexed;
  }

  public void setIndexed(DiagnosticStatus pIndexed) {
    mIndexed = pIndexed;
  }

  public DiagnosticStatus getRetrieval() {
    return mRetrieval;
  }

  public void setRetrieval(DiagnosticStatus pRetrieval) {
    mRetrieval = pRetrieval;
  }

  public DiagnosticStatus getConstraint() {
    return mConstraint;
  }

  public void setConstraint(DiagnosticStatus pConstraint) {
    mConstraint = pConstraint;
  }

  public DiagnosticStatus getItem() {
    return mItem;
  }

  public void setItem(DiagnosticStatus pItem) {
    mItem = pItem;
  }

  public DiagnosticStatus getStatement() {
    return mStatement;
  }

  public void setStatement(DiagnosticStatus pStatement) {
    mStatement = pStatement;
  }

  public DiagnosticStatus getRelevance() {
    return mRelevance;
  }

  public void setRelevance(DiagnosticStatus pRelevance) {
    mRelevance = pRelevance;
  }

  public DiagnosticStatus getResult() {
    return mResult;
  }

  public void setResult(DiagnosticStatus pResult) {
    mResult = pResult;
  }

  protected static ItemSummary fromXmlParser(SearchMessageNode pXml) {
    ItemSummary sum = null;
    // pXml is the enclosing node, not the summary node itself; if there is no summary child, the
    // method returns null and reads no status.
    SearchMessageNode sumRoot = pXml.getChild(SUMMARY);
    if(sumRoot != null) {
      sum = new ItemSummary();
      // Each attribute string is resolved to a status by name through DiagnosticStatus.valueOf,
      // and the seven lookups run in the same order the attributes are written.
      sum.setIndexed(DiagnosticStatus.valueOf(sumRoot.getStringAttrVal(INDEXED)));
      sum.setRetrieval(DiagnosticStatus.valueOf(sumRoot.getStringAttrVal(RETRIEVAL)));
      sum.setConstraint(DiagnosticStatus.valueOf(sumRoot.getStringAttrVal(CONSTRAINT)));
      sum.setItem(DiagnosticStatus.valueOf(sumRoot.getStringAttrVal(ITEM)));
      sum.setStatement(DiagnosticStatus.valueOf(sumRoot.getStringAttrVal(STATEMENT)));
      sum.setRelevance(DiagnosticStatus.valueOf(sumRoot.getStringAttrVal(RELEVANCE)));
      sum.setResult(DiagnosticStatus.valueOf(sumRoot.getStringAttrVal(RESULT)));

    }
    return sum;
  }

  public String getRequestTag() {
    return SUMMARY;
  }

  /**
   * Writes the seven statuses as optional attributes in the order equals checks them; this class
   * supplies no body content of its own.
   */
  protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
    appendOptionalAttr(sb, INDEXED, getIndexed());
    appendOptionalAttr(sb, RETRIEVAL, getRetrieval());
    appendOptionalAttr(sb, CONSTRAINT, getConstraint());
    appendOptionalAttr(sb, ITEM, getItem());
    appendOptionalAttr(sb, STATEMENT, getStatement());
    appendOptionalAttr(sb, RELEVANCE, getRelevance());
    appendOptionalAttr(sb, RESULT, getResult());
  }

}
