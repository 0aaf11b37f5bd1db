/*
 * Stand-in for the host framework's atg.service.util.CurrentDate, the component
 * that tells the time. Only the members that the project calls are here.
 */
package atg.service.util;

import atg.nucleus.GenericService;

import java.sql.Timestamp;

/**
 * Tells the time.
 */
public class CurrentDate extends GenericService {

  /**
   * Return the current time.
   */
  public Timestamp getTimeAsTimestamp() {
    return new Timestamp(System.currentTimeMillis());
  }
}
