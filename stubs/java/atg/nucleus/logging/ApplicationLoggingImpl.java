/*
 * Stand-in for the host framework's atg.nucleus.logging.ApplicationLoggingImpl
 * (logging with per-level switches). It writes to standard error. Only the
 * members that the project calls are here.
 */
package atg.nucleus.logging;

/**
 * Logging with a switch for the debug level.
 */
public class ApplicationLoggingImpl {

  /** The name that prefixes each message. */
  private final String mName;

  /** Whether debug messages are logged. */
  private boolean mLoggingDebug;

  /**
   * Creates a logger.
   * @param pName the name that prefixes each message
   */
  public ApplicationLoggingImpl(String pName) {
    mName = pName;
  }

  /**
   * Return whether debug messages are logged.
   */
  public boolean isLoggingDebug() {
    return mLoggingDebug;
  }

  /**
   * Sets whether debug messages are logged.
   */
  public void setLoggingDebug(boolean pLoggingDebug) {
    mLoggingDebug = pLoggingDebug;
  }

  /**
   * Logs a debug message.
   */
  public void logDebug(String pMessage) {
    System.err.println("**** debug\t" + mName + "\t" + pMessage);
  }

  /**
   * Logs an error message.
   */
  public void logError(String pMessage) {
    System.err.println("**** Error\t" + mName + "\t" + pMessage);
  }
}
