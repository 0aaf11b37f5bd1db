/*
 * Models the resultCollection element: a page size plus an optional pool, result list controls and
 * grouping. fromXmlParser builds it from a parsed message by handing the same resultCollection
 * node to each sub-object's own parser. getAttributeXML and getBodyXML write it back as the
 * page-size attribute followed by the three child elements. Equality and hashing cover all four
 * members.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;

/**
 * The <resultCollection> element: page size, pool, result list controls
 *             and grouping.
 *
 */
public class ResultCollection extends SearchXMLObject implements Serializable {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ResultCollection.java#3 $$Change: 1174377 $";
  // Primitive attributes for ResultCollection
  private int mPageSize;

  // Sub Objects
  private Pool mPool;
  private ResultListControls mResultListControls;
  private Grouping mGrouping;

  @Override
  public boolean equals(Object pObject) {
    if (pObject == null || !(pObject instanceof ResultCollection)) return false;
    ResultCollection r = (ResultCollection) pObject;
    return Diff.compare(getPageSize(), r.getPageSize()) &&
      Diff.compare(getPool(), r.getPool()) &&
      Diff.compare(getResultListControls(), r.getResultListControls()) &&
      Diff.compare(getGrouping(), r.getGrouping());
  }


  @Override
  public int hashCode() {
    // Page size is added as is to the hashes of the three sub-objects; overflow in the sum wraps.
    return getPageSize() + HashUtil.hashCode(getPool()) + HashUtil.hashCode(getResultListControls()) + HashUtil.hashCode(getGrouping());
  }

  public ResultCollection() {
  }

  public int getPageSize() {
    return mPageSize;
  }

  public void setPageSize(int pPageSize) {
    mPageSize = pPageSize;
  }

  public Pool getPool() {
    return mPool;
  }

  public void setPool(Pool pPool) {
    mPool = pPool;
  }

  public ResultListControls getResultListControls() {
    return mResultListControls;
  }

  public void setResultListControls(ResultListControls pResultListControls) {
    mResultListControls = pResultListControls;
  }

  public Grouping getGrouping() {
    return mGrouping;
  }

  public void setGrouping(Grouping pGrouping) {
    mGrouping = pGrouping;
  }

  /**
   * Looks for a resultCollection child of the given node and returns null when there is none, so
   * callers must handle a missing collection. Each sub-object parser receives that child, not the
   * outer node, and looks up its own element beneath it.
   */
  protected static ResultCollection fromXmlParser(SearchMessageNode pXml) {
    ResultCollection rc = null;
    SearchMessageNode idx = pXml.getChild(RESULT_COLLECTION);
    if (idx != null) {
      rc = new ResultCollection();
      rc.setPageSize(idx.getIntAttrVal(PAGE_SIZE));
      rc.setPool(Pool.fromXmlParser(idx));
      rc.setResultListControls(ResultListControls.fromXmlParser(idx));
      rc.setGrouping(Grouping.fromXmlParser(idx));
    }
    return rc;
  }

  /* (non-Javadoc)
   * @see atg.search.routing.command.SearchXMLObject#getRequestTag()
   */
  public String getRequestTag() {
    return RESULT_COLLECTION;
  }

  /**
   * Page size is the only attribute; the sub-objects are written as elements.
   */
  protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
    appendOptionalAttr(sb, PAGE_SIZE, getPageSize());
  }

  /**
   * Child elements are written in the order pool, result list controls, grouping.
   */
  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
    appendOptionalElem(sb, POOL, getPool());
    appendOptionalElem(sb, RESULT_LIST_CONTROLS, getResultListControls());
    appendOptionalElem(sb, GROUPING, getGrouping());
  }

  /**
   * Used both to find the element when parsing and as the tag when writing.
   */
  private static final String RESULT_COLLECTION = "resultCollection";

  private static final String PAGE_SIZE = "pageSize";

  private static final String POOL = "pool";

  private static final String RESULT_LIST_CONTROLS = "resultListControls";

  private static final String GROUPING = "grouping";

}
