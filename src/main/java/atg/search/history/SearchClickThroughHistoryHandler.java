package atg.search.history;

import atg.nucleus.GenericService;
import atg.search.events.SearchClickThroughMessage;
import atg.search.routing.command.search.Document;
import atg.service.datacollection.DataListener;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

import java.util.List;

/**
 * DataListener for search clickthrough messages.
 * When addDataItem is called, it extracts the search clickthrough information
 * and passes it on to the SearchClickThroughHistory component resolved from
 * componentPath.
 */
public class SearchClickThroughHistoryHandler extends GenericService implements DataListener {

  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/history/SearchClickThroughHistoryHandler.java#3 $$Change: 1174377 $";

  /** Property mEnabled **/
  boolean mEnabled;

  /**
   * Sets property mEnabled
   */
  public void setEnabled(boolean pEnabled) {
    mEnabled = pEnabled;
  }

  /**
   * Returns property mEnabled
   */
  public boolean isEnabled() {
    return mEnabled;
  }

  /** Property componentPath */
  String mComponentPath;

  /**
   * Sets property componentPath
   */
  public void setComponentPath(String pComponentPath) {
    mComponentPath = pComponentPath;
  }

  /**
   * Gets property componentPath
   */
  public String getComponentPath() {
    return mComponentPath;
  }

  /**
   * Name of the document property that holds the item type.
   */
  String mItemTypeProperty = "$itemDescriptor.itemDescriptorName";
  
  public void setItemTypeProperty(String pItemTypeProperty) {
    mItemTypeProperty = pItemTypeProperty;
  }

  public String getItemTypeProperty() {
    return mItemTypeProperty;
  }

  /**
   * Contains a list of the itemTypes that we want to report on.
   */
  List mItemTypes;
  
  public void setItemTypes(List pItemTypes) {
    mItemTypes = pItemTypes;
  }

  public List getItemTypes() {
    return mItemTypes;
  }
  
  /**
   * Adds a SearchClickThroughMessage to the SearchClickThroughHistory
   * @see atg.service.datacollection.DataListener#addDataItem(java.lang.Object)
   */
  public void addDataItem(Object pDataItem) {
    // Disabled handlers drop every item silently, without logging.
    if (!isEnabled())
      return;
    if (!(pDataItem instanceof SearchClickThroughMessage)) {
      if (isLoggingError())
        logError("dataItem: " + pDataItem + " is not a SearchClickThroughMessage object");
      return;
    }

    SearchClickThroughMessage searchclickthroughmsg = (SearchClickThroughMessage) pDataItem;
    // The history component is resolved through the current request, so messages delivered outside
    // a request thread are dropped.
    DynamoHttpServletRequest pRequest = ServletUtil.getCurrentRequest();

    if (pRequest==null) {
      if (isLoggingError())
        logError("DynamoRequest is null in SearchClickThroughHistoryHandler. " +
                 "Do not process this item = " + searchclickthroughmsg);
      return;
    }
    Document document = searchclickthroughmsg.getDocument();

    // The item-type filter below reads the document's property map, so both the document and the
    // map must be present.
    if ((document == null) || (document.getProperties() == null)) {
      if (isLoggingError())
        logError("Document or it's map properties object is null in SearchClickThroughHistoryHandler. " +
                 "Do not process this item = " + searchclickthroughmsg);
      return;
    }

    // Locate the items type for this document.
    String currentItemType = (String) document.getProperties().get(getItemTypeProperty());
    // If the current item type is not one of the ones we want to report on, then return with out processing this item.
    if (currentItemType == null || mItemTypes == null || !mItemTypes.contains(currentItemType)) {
      // If debug is on, write out a message indicating that we did not process this item.
      if (isLoggingDebug()) {
        logDebug("Current itemType is: " + currentItemType + ". It is not present in list of " +
                 "itemTypes, which we are interested for reporting: " + mItemTypes + ".\n" +
                 "SearchClickThroughHistoryHandler: Do not process this item = " + searchclickthroughmsg);
      }
      return;
    }

    // componentPath is resolved per request, so the history reached can be scoped to that request
    // or session. The cast fails with ClassCastException if the path names another type.
    SearchClickThroughHistory searchclickthroughhistory = (SearchClickThroughHistory) pRequest.resolveName(getComponentPath());

    if (searchclickthroughhistory==null) {
      if (isLoggingError())
        logError("SearchClickThroughHistory is null in SearchClickThroughHistoryHandler. " +
                 "Do not process this item = " + searchclickthroughmsg);
      return;
    }

    searchclickthroughhistory.addSearchClickThrough(searchclickthroughmsg);

  }

}
