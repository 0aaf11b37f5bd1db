/*
 * Stand-in for the host framework's atg.reporting.datacollection.LogEntry, the
 * base of the entries that reporting's data collection writes to its logs.
 * Only the members that the project calls are here.
 */
package atg.reporting.datacollection;

/**
 * An entry of a reporting log.
 */
public class LogEntry {

  private Long mId;

  private long mTimestamp;

  /**
   * Creates an entry.
   * @param pId the entry's id, or null
   */
  public LogEntry(Long pId) {
    mId = pId;
  }

  public Long getId() {
    return mId;
  }

  public long getTimestamp() {
    return mTimestamp;
  }

  public void setTimestamp(long pTimestamp) {
    mTimestamp = pTimestamp;
  }
}
