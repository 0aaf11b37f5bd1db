package atg.reporting.datacollection.search;

import atg.reporting.datacollection.GroupListLogEntryGenerator;
import atg.repository.RepositoryItem;
import atg.search.events.BaseSearchMessage;

/**
 * This class generates entries in base search log. LogEntry will be stored in the data warehouse. BaseSearchLogEntry
 * contains common information needed to create different reports in SearchReporting module.
 */
public class UseSearchEnvironmentLogEntryGenerator 
  extends GroupListLogEntryGenerator
{
  /**
   * Kept as public static so the version string can be read by reflection; it plays no part in
   * logging.
   */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/reporting/datacollection/search/UseSearchEnvironmentLogEntryGenerator.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // Methods
  //-------------------------------------

  /**
   * Adds BaseSearchMessage to a logging process.
   *
   * @param pDataItem a BaseSearchMessage for a logging.
   */
  public void addDataItem(Object pDataItem) {
    // If we are disabled, skip everything
    if (!isEnabled())
      return;

    // Anything that is not a BaseSearchMessage, null included, is logged and dropped.
    if (!(pDataItem instanceof BaseSearchMessage)) {
      if (isLoggingError())
        logError("dataItem: " + pDataItem + " is not a PropertiesChangedEvent object");
      return;
    }

    BaseSearchLogEntry logEntry = generateBaseSearchLogEntry((BaseSearchMessage) pDataItem);
    if (logEntry != null)
      sendDataItem(logEntry);
  }

  /**
   * This method generates BaseSearchLogEntry based on the received BaseSearchMessage. It is protected because classes that extend UseSearchEnvironmentLogEntryGenerator
   * might want to modify it.
   *
   * @param pBaseSearchMessage base search message for logging
   * @return returns generated BaseSearchLogEntry
   */
  protected BaseSearchLogEntry generateBaseSearchLogEntry(BaseSearchMessage pBaseSearchMessage) {
    if (isLoggingDebug())
      logDebug("Generating BaseSearchLogEntry for " + pBaseSearchMessage);

    // We don't have a message to log. Return null.
    if (pBaseSearchMessage == null) {
      if (isLoggingWarning())
        logWarning("BaseSearchMessage is null. We will skip this entry for logging");
      return null;
    }

    // Only common fields are filled here; unlike the query generator there is no try/catch, so a
    // null event date throws to the caller.
    BaseSearchLogEntry logEntry = new BaseSearchLogEntry(null);

    // Add fields
    RepositoryItem profile = pBaseSearchMessage.getProfile();
    if (profile != null) {
      logEntry.setProfileId(profile.getRepositoryId());
      logEntry.setRepositoryName(profile.getRepository().getRepositoryName());
    } // end-if
    // The segment list is built even when profile is null, so generateGroupsString must cope with
    // a missing profile.
    if (getRepositoryGroupListManager() != null)
      logEntry.setSegmentList(getRepositoryGroupListManager().generateGroupsString(getRepositoryGroupLists(), profile));
    logEntry.setSessionId(pBaseSearchMessage.getSessionId());
    logEntry.setParentSessionId(pBaseSearchMessage.getParentSessionId());
    logEntry.setEnvironmentId(pBaseSearchMessage.getSearchEnvironmentId());
    logEntry.setSiteId(pBaseSearchMessage.getSite());
    logEntry.setTimestamp(pBaseSearchMessage.getEventDate().getTime());

    return logEntry;
  }

}
