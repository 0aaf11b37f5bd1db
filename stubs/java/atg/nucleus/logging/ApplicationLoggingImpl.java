/*
 * Stand-in for the host framework's atg.nucleus.logging.ApplicationLoggingImpl
 * (logging with a switch per level). It writes to standard error. Only the
 * members that the project calls are here.
 */
package atg.nucleus.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Logging with a switch per level: errors and warnings are logged by default,
 * debug messages only when switched on, info messages always.
 */
public class ApplicationLoggingImpl {

  /** A {n} or {n.property} placeholder of a vlog message. */
  private static final Pattern PLACEHOLDER = Pattern.compile("\\{(\\d+)(\\.[A-Za-z]+)?\\}");

  /** The name that prefixes each message. */
  private String mLoggingIdentifier;

  private boolean mLoggingDebug;

  private final boolean mLoggingWarning = true;

  private final boolean mLoggingError = true;

  /**
   * Creates a logger named after its class.
   */
  public ApplicationLoggingImpl() {
    mLoggingIdentifier = getClass().getName();
  }

  /**
   * Creates a logger.
   * @param pName the name that prefixes each message
   */
  public ApplicationLoggingImpl(String pName) {
    mLoggingIdentifier = pName;
  }

  /**
   * Sets the name that prefixes each message.
   */
  public void setLoggingIdentifier(String pLoggingIdentifier) {
    mLoggingIdentifier = pLoggingIdentifier;
  }

  public boolean isLoggingDebug() {
    return mLoggingDebug;
  }

  public void setLoggingDebug(boolean pLoggingDebug) {
    mLoggingDebug = pLoggingDebug;
  }

  public boolean isLoggingWarning() {
    return mLoggingWarning;
  }

  public boolean isLoggingError() {
    return mLoggingError;
  }

  /**
   * Writes one message with its level, and the stack trace of a throwable.
   */
  private void log(String pLevel, String pMessage, Throwable pThrowable) {
    StringWriter text = new StringWriter();
    text.append("**** ").append(pLevel).append('\t').append(mLoggingIdentifier).append('\t')
        .append(pMessage);
    if (pThrowable != null) {
      text.append('\n');
      pThrowable.printStackTrace(new PrintWriter(text));
    }
    System.err.println(text);
  }

  /**
   * Fills the {n} placeholders of a message with its arguments.
   */
  private static String format(String pMessage, Object[] pArgs) {
    Matcher matcher = PLACEHOLDER.matcher(pMessage);
    StringBuffer text = new StringBuffer();
    while (matcher.find()) {
      int index = Integer.parseInt(matcher.group(1));
      String value = index < pArgs.length ? String.valueOf(pArgs[index]) : matcher.group();
      matcher.appendReplacement(text, Matcher.quoteReplacement(value));
    }
    matcher.appendTail(text);
    return text.toString();
  }

  public void logDebug(String pMessage) {
    log("debug", pMessage, null);
  }

  public void logInfo(String pMessage) {
    log("info", pMessage, null);
  }

  public void logWarning(String pMessage) {
    log("Warning", pMessage, null);
  }

  public void logWarning(String pMessage, Throwable pThrowable) {
    log("Warning", pMessage, pThrowable);
  }

  public void logError(String pMessage) {
    log("Error", pMessage, null);
  }

  public void logError(String pMessage, Throwable pThrowable) {
    log("Error", pMessage, pThrowable);
  }

  /**
   * Logs a debug message with its arguments, when debug messages are logged.
   */
  public void vlogDebug(String pMessage, Object... pArgs) {
    if (isLoggingDebug()) {
      logDebug(format(pMessage, pArgs));
    }
  }

  /**
   * Logs a warning with its arguments and cause, when warnings are logged.
   */
  public void vlogWarning(Throwable pThrowable, String pMessage, Object... pArgs) {
    if (isLoggingWarning()) {
      logWarning(format(pMessage, pArgs), pThrowable);
    }
  }

  /**
   * Logs an error with its arguments, when errors are logged.
   */
  public void vlogError(String pMessage, Object... pArgs) {
    if (isLoggingError()) {
      logError(format(pMessage, pArgs));
    }
  }

  /**
   * Logs an error with its arguments and cause, when errors are logged.
   */
  public void vlogError(Throwable pThrowable, String pMessage, Object... pArgs) {
    if (isLoggingError()) {
      logError(format(pMessage, pArgs), pThrowable);
    }
  }
}
