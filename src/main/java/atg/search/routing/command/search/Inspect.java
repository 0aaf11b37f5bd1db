package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Represents mapping of inspectable field of items
 */
public class Inspect extends SearchXMLObject implements Serializable {

  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Inspect.java#3 $$Change: 1174377 $"; 

  ////////////////////////////////////////////////
  //
  //  member variables
  //
  ////////////////////////////////////////////////
  /**
   * The items inspected.
   */
  private List<ItemInspect> mItems;

  /**
   * URL to Inspect mapping.
   */
  private HashMap<String, ItemInspect> mUrlToInspectMap;

  ////////////////////////////////////////////////
  //
  //  static variables
  //
  ////////////////////////////////////////////////

  /**
   * Element delimiters
   */
  private static final String INSPECT = "inspect";
  private static final String ITEM = "item";

  ////////////////////////////////////////////////
  //
  //  methods
  //
  ////////////////////////////////////////////////

  //-------------------------------------------------------------
  /**
   * Overrides Object.equals
   */
  @Override
  public boolean equals(Object pObject) {
    if(pObject == null || !(pObject instanceof Inspect)) {
      return false;
    }

    // Equality looks only at the URL map, so list order and items without a URL play no part;
    // hashCode reads the same map so that equal objects hash alike.
    return Diff.compare(getUrlToInspectMap(),
                        ((Inspect) pObject).getUrlToInspectMap());
  }

  /**
   * Overrides Object.hashCode .
   */
  @Override
  public int hashCode() {
    return HashUtil.hashCode(getUrlToInspectMap());
  }

  /**
   * @return The items inspected.
   */
  public List<ItemInspect> getItems() {
    return mItems;
  }

  /**
   * Sets the items inspected.
   */
  public void setItems(List<ItemInspect> pItems)  {
    mItems = pItems;

    // Rebuilds the map from scratch. An item with a null or empty URL stays in the list but is
    // left out of the map, and with duplicate URLs the later item takes the map slot.
    if (pItems != null) {
      mUrlToInspectMap = new HashMap();

      for (ItemInspect item : pItems) {
        if (item.getUrl() != null && item.getUrl().length() > 0) {
          mUrlToInspectMap.put(item.getUrl(), item);
        }
      }
    }
  }

  /**
   * Keeps list and map in step, since both are created together on first use.
   */
  void addItem(ItemInspect pItem) {
    // Create the list and the map on first use
    if(mItems == null) {
      mItems = new ArrayList();
      mUrlToInspectMap = new HashMap();
    }
    mItems.add(pItem);

    if (pItem.getUrl() != null && pItem.getUrl().length() > 0) {
      mUrlToInspectMap.put(pItem.getUrl(), pItem);
    }
  }

  protected HashMap<String, ItemInspect> getUrlToInspectMap() {
    return mUrlToInspectMap;
  }

  /**
   * Creates an Inspect instance based on the inspect element of
   * Assessment XML response.
   *
   * @param pXml the inspect node
   */
  protected static Inspect fromXmlParser(SearchMessageNode pXml) {
    // Returns null when pXml has no inspect child; an inspect element with no item children gives
    // an Inspect whose item list stays null.
    Inspect inspect = null;
    SearchMessageNode inspectRoot = pXml.getChild(INSPECT);

    if (inspectRoot != null) {
      inspect = new Inspect();

      for(SearchMessageNode itemNode : inspectRoot.getChildren(ITEM)) {
        inspect.addItem(ItemInspect.fromXmlParser(itemNode));
      }
    }

    return inspect;
  }

  /**
   * Implemented from SearchXMLObject.
   * @see atg.search.routing.command.SearchXMLObject#getRequestTag
   */
  @Override
  public String getRequestTag() {
    return new String(INSPECT);
  }

  /**
   * Implemented from SearchXMLObject.
   * @see atg.search.routing.command.SearchXMLObject#getBodyXML
   */
  @Override
  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
    // Every listed item is written in list order, including those without a URL.
    if (getItems() != null){
      for (ItemInspect item : getItems()) {
        appendOptionalElem(sb, ITEM, item);
      }
    }
  }

  // unions this inspect with the one provided
  void merge(Inspect pInspect) {
    // pInspect must have a non-null item list. Items already here are kept, and a URL present in
    // both then maps to pInspect's item.
    for (ItemInspect i : pInspect.getItems()) {
      addItem(i);
    }
  }

}
