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
 * Container class for the trace outputs from the engine.
 * 
 * @beaninfo description: The <code>Trace</code> class provides diagnostics
 *           related to queries.
 */
public class Trace extends SearchXMLObject implements Serializable
{
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Trace.java#3 $$Change: 1174377 $";

  /**
   * List of the item traces in this container.
   */
  private List<ItemTrace> mItems;

  /**
   * Mapping of URLs to the trace items in this container, used to detect
   * duplicates.
   */
  private HashMap<String, ItemTrace> mUrlToTraceMap;


  private static final String TRACE = "trace";

  private static final String ITEM = "item";


  ///////////////////////////////////////////////////////////////////
  // Method(s) overridden from the superclass, Object
  ///////////////////////////////////////////////////////////////////

  /**
   * Compares this object with <code>pObject</code>. Two
   * <code>Trace</code> objects are the same if their URL to trace
   * mappings are the same.
   * 
   */
  @Override
  public boolean equals(Object pObject)
  {
    if (pObject != null && pObject instanceof Trace) {
      Trace r = (Trace) pObject;
      // Equality looks only at the URL map, so items without a URL, and repeated items under one
      // URL, do not affect it.
      return (Diff.compare(getUrlToTraceMap(), r.getUrlToTraceMap()));
    }

    return false;
  }


  /**
   * <p>
   * Returns a hash code for this <code>Trace</code>.
   * </p>
   * Simply returns HashUtil.hashCode(getUrlToTraceMap())
   * 
   */
  @Override
  public int hashCode()
  {
    // just use the url to trace map
    return HashUtil.hashCode(getUrlToTraceMap());
  }


  ///////////////////////////////////////////////////////////////////
  // Instance variables and Associated bean accessors
  ///////////////////////////////////////////////////////////////////

  /**
   * Adds an <code>ItemTrace</code> to the <code>Trace</code>
   * container.
   * 
   * @param pItem
   *            the item to add to the item collection.
   */
  void addItem(ItemTrace pItem)
  {
    // create the list if need be.
    if (mItems == null) {
      // The list and the map are created together, so after the first add both are non-null.
      mItems = new ArrayList<ItemTrace>();
      mUrlToTraceMap = new HashMap<String, ItemTrace>();
    }
    // add the item
    mItems.add(pItem);
    // add this item to the map as well, if it has a url (sanity check)
    if (pItem.getUrl() != null && pItem.getUrl().length() > 0) {
      // A later item with the same URL replaces the earlier one in the map, while the list keeps
      // both.
      mUrlToTraceMap.put(pItem.getUrl(), pItem);
    }
  }


  /**
   * Returns a list of <code>ItemTrace</code>s in the container.
   * 
   * 
   * @return a list of <code>ItemTrace</code>s in the container.
   */
  public List<ItemTrace> getItems()
  {
    return this.mItems;
  }


  /**
   * @param pItems
   *            the new items
   */
  public void setItems(List<ItemTrace> pItems)
  {
    // Setting null leaves the previous URL map in place, so getItems and getUrlToTraceMap can then
    // disagree.
    this.mItems = pItems;
    // if the list isn't null, create a URL map
    if (pItems != null) {
      // The map is rebuilt from scratch, dropping entries from any earlier items.
      mUrlToTraceMap = new HashMap<String, ItemTrace>();
      for (ItemTrace item : pItems) {
        // create this item to the map as well, if it has a
        // url (sanity check)
        if (item.getUrl() != null && item.getUrl().length() > 0) {
          mUrlToTraceMap.put(item.getUrl(), item);
        }
      }
    }
  }


  /**
   * Return the Mapping of URLs to the traces, used to detect duplicates.
   * 
   * @beaninfo description: Mapping of URLs to the traces, used to detect
   *           duplicates.
   */
  protected HashMap<String, ItemTrace> getUrlToTraceMap()
  {
    return this.mUrlToTraceMap;
  }


  /**
   * Creates and returns a <code>Trace</code> instance from the
   * <code>&lt;trace&gt;</code> child of the given node.
   * 
   * <p>
   * Each individual <code>&lt;item&gt;</code> tag found is parsed into an
   * <code>ItemTrace</code>.
   * 
   * @param pXml
   *            the node whose <code>&lt;trace&gt;</code> child is read
   * 
   * @return the <code>Trace</code>, or <code>null</code> if there is no
   *         <code>&lt;trace&gt;</code> child
   */
  protected static Trace fromXmlParser(SearchMessageNode pXml)
  {
    Trace trace = null;
    SearchMessageNode traceRoot = pXml.getChild(TRACE);
    if (traceRoot != null) {
      trace = new Trace();
      for (SearchMessageNode itemNode : traceRoot.getChildren(ITEM)) {
        // create an item trace object from the tag
        trace.addItem(ItemTrace.fromXmlParser(itemNode));
      }
    }
    return trace;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public String getRequestTag()
  {
    return TRACE;
  }


  @Override
  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException
  {
    // A null item list writes an empty body rather than failing.
    if (getItems() != null) {
      for (ItemTrace t : getItems()) {
        appendOptionalElem(sb, ITEM, t);
      }
    }
  }


  /**
   * Merges the ItemTrace from multiple search engines. Items that were not
   * indexed are only added if no trace for the same URL is present yet.
   * 
   * @param pTrace
   *            a search engine response to merge traces from
   */
  void merge(Trace pTrace)
  {
    // An item whose indexed status is FAIL is skipped when its URL is already present, so a failed
    // trace never duplicates one already merged; all other items are always added.
    if (pTrace.getItems() == null) {
      return;
    }
    for (ItemTrace i : pTrace.getItems()) {
      if (i.getSummary().getIndexed() == DiagnosticStatus.FAIL) {
        if (mUrlToTraceMap == null || !mUrlToTraceMap.containsKey(i.getUrl())) {
          addItem(i);
        }
      } else {
        addItem(i);
      }
    }
  }
}
