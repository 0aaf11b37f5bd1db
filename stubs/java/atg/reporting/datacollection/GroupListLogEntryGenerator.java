/*
 * Stand-in for the host framework's
 * atg.reporting.datacollection.GroupListLogEntryGenerator, the base of the
 * components that turn the items they receive into reporting log entries and
 * hand them to their data listeners (the loggers). Only the members that the
 * project calls are here, and the properties that the configuration sets.
 */
package atg.reporting.datacollection;

import atg.service.datacollection.DataListener;
import atg.service.datacollection.GenericDataListenerService;

/**
 * Turns items into log entries for its data listeners.
 */
public abstract class GroupListLogEntryGenerator extends GenericDataListenerService
  implements DataListener {

  private boolean mEnabled = true;

  private RepositoryGroupListManager mRepositoryGroupListManager;

  private String[] mRepositoryGroupLists;

  public boolean isEnabled() {
    return mEnabled;
  }

  public void setEnabled(boolean pEnabled) {
    mEnabled = pEnabled;
  }

  /**
   * Return the manager that names a profile's groups, or null.
   */
  public RepositoryGroupListManager getRepositoryGroupListManager() {
    return mRepositoryGroupListManager;
  }

  public void setRepositoryGroupListManager(RepositoryGroupListManager pManager) {
    mRepositoryGroupListManager = pManager;
  }

  /**
   * Return the group lists whose groups the entries name.
   */
  public String[] getRepositoryGroupLists() {
    return mRepositoryGroupLists;
  }

  public void setRepositoryGroupLists(String[] pRepositoryGroupLists) {
    mRepositoryGroupLists = pRepositoryGroupLists;
  }
}
