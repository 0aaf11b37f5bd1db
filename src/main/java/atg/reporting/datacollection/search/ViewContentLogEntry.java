package atg.reporting.datacollection.search;

/**
 * This class represents entry in base search log. LogEntry will be stored into data warehouse.
 * ViewContentLogEntry contains information about a viewed document.
 */
public class ViewContentLogEntry
  extends BaseSearchLogEntry
{
  /**
   * Kept as public static so the version string can be read by reflection; it plays no part in
   * logging.
   */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/reporting/datacollection/search/ViewContentLogEntry.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // property: queryId

  String mQueryId;

  /**
   * Returns the query id for this message.
   *
   * @return the query id
   */
  public String getQueryId() { return mQueryId; }

  /**
   * Sets the query id for this message.
   *
   * @param pQueryId query id
   */
  public void setQueryId(String pQueryId) { mQueryId = pQueryId; }

  //-------------------------------------
  // property: title

  String mTitle;

  /**
   * Returns the title for this message.
   *
   * @return the title
   */
  public String getTitle() { return mTitle; }

  /**
   * Sets the title of the document for this message
   *
   * @param pTitle - document's title for which this message was fired.
   */
  public void setTitle(String pTitle) { mTitle = pTitle; }

  //-------------------------------------
  // property: url

  String mURL;

  /**
   * Returns the URL for this message.
   *
   * @return the URL
   */
  public String getURL() { return mURL; }

  /**
   * Sets the URL of the document for this message
   *
   * @param pURL - document's URL for which this message was fired.
   */
  public void setURL(String pURL) { mURL = pURL; }

  //-------------------------------------
  // property type

  String mType;

  /**
   * Returns the document's type for this message.
   *
   * @return document's type
   */
  public String getType() { return mType; }

  /**
   * Sets the document's type for this message.
   *
   * @param pType type of the document for this message.
   */
  public void setType(String pType) { mType = pType; }

  /**
   * Constructor for creating this entry.
   *
   * @param pId  entry id
   */
  public ViewContentLogEntry(Long pId) {
    // The id may be null and is handed to LogEntry unchanged.
    super(pId);
  }

}
