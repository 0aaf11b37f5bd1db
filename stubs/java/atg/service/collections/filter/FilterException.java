/*
 * Stand-in for the host framework's atg.service.collections.filter.FilterException:
 * a collection could not be filtered.
 */
package atg.service.collections.filter;

/**
 * A collection could not be filtered.
 */
public class FilterException extends Exception {

  public FilterException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }
}
