/*
 * Stand-in for the host framework's atg.dtm.TransactionDemarcationException: a
 * transaction could not be begun or ended.
 */
package atg.dtm;

/**
 * A transaction could not be begun or ended.
 */
public class TransactionDemarcationException extends Exception {

  public TransactionDemarcationException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }
}
