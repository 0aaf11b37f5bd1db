/*
 * Records the size, input flag and result count of an item set, and converts them to and from the
 * attributes of an itemSet element. fromXmlParser reads the three attributes straight from the
 * node it is given, and getAttributeXML writes them back under the same names. As a result, size,
 * input and results round-trip through one element that has no body.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.SearchMessageNode;

public class ItemSet extends SearchXMLObject {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ItemSet.java#3 $$Change: 1174377 $";
  
  private int mSize;
  private boolean mInput;
  /**
   * Read from and written as the results attribute, not under the field's own name.
   */
  private int mResultCount;

  private static final String SIZE = "size";
  private static final String INPUT = "input";
  private static final String RESULTS = "results";
  private static final String ITEM_SET = "itemSet";


  public String getRequestTag() {
    return ITEM_SET;
  }

  public boolean equals(Object pObject) {
    if ((pObject != null) && (pObject instanceof ItemSet)) {
      ItemSet r = (ItemSet)pObject;
      return Diff.compare(Integer.valueOf(getSize()),Integer.valueOf(r.getSize())) &&
        Diff.compare(Boolean.valueOf(isInput()),Boolean.valueOf(r.isInput())) &&
        Diff.compare(Integer.valueOf(getResultCount()),Integer.valueOf(r.getResultCount()));
    }  else {
      return false;
    }
  }

  public int hashCode() {
    // A plain int sum: a size of 10, input true and 3 results give 10 + 1 + 3 = 14, and very large
    // counts wrap around as Java int addition does.
    return (getSize()+(isInput() ? 1 : 0)+getResultCount());
  }

  protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
    appendOptionalAttr(sb, SIZE, getSize());
    appendOptionalAttr(sb, INPUT, isInput());
    appendOptionalAttr(sb, RESULTS, getResultCount());
  }

  public int getSize() {
    return mSize;
  }

  public void setSize(int size) {
    mSize = size;
  }

  public boolean isInput() {
    return mInput;
  }

  public void setInput(boolean input) {
    mInput = input;
  }

  public int getResultCount() {
    return mResultCount;
  }

  public void setResultCount(int resultCount) {
    mResultCount = resultCount;
  }

  static ItemSet fromXmlParser(SearchMessageNode cxml) {
    // A null node yields null, so a caller can pass a possibly absent child lookup straight in.
    ItemSet is = null;
    if(cxml != null) {
      is = new ItemSet();
      is.setSize(cxml.getIntAttrVal(SIZE));
      is.setInput(cxml.getBoolAttrVal(INPUT));
      is.setResultCount(cxml.getIntAttrVal(RESULTS));
    }
    return is;
  }



}
