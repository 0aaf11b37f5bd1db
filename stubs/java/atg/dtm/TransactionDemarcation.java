/*
 * Stand-in for the host framework's atg.dtm.TransactionDemarcation, which marks
 * where a piece of work runs in a transaction, over the javax.transaction
 * TransactionManager its caller hands in. Only the REQUIRED mode that the
 * project uses is here: the work joins the running transaction, or runs in one
 * that begin creates and end commits or rolls back.
 */
package atg.dtm;

import javax.transaction.TransactionManager;

/**
 * The bounds of a piece of work in a transaction.
 */
public class TransactionDemarcation {

  /** The mode "join the running transaction, or create one". */
  public static final int REQUIRED = 3;

  private TransactionManager mTransactionManager;

  private boolean mTransactionCreated;

  /**
   * Begins the work: creates a transaction unless one is running.
   * @param pTransactionManager the transaction manager
   * @param pMode the mode, REQUIRED
   * @throws TransactionDemarcationException when the transaction can't be created
   */
  public void begin(TransactionManager pTransactionManager, int pMode)
    throws TransactionDemarcationException {
    mTransactionManager = pTransactionManager;
    try {
      // pMode is ignored: every call joins or creates a transaction, whereas the host's class also
      // honors modes such as REQUIRES_NEW.
      if (pTransactionManager.getTransaction() == null) {
        pTransactionManager.begin();
        mTransactionCreated = true;
      }
    }
    catch (Exception e) {
      throw new TransactionDemarcationException("Unable to begin a transaction", e);
    }
  }

  /**
   * Return whether begin created the transaction.
   */
  public boolean isTransactionCreated() {
    return mTransactionCreated;
  }

  /**
   * Ends the work: commits or rolls back the transaction that begin created; a
   * transaction that was already running is left to its owner.
   * @param pRollback whether the created transaction is rolled back
   * @throws TransactionDemarcationException when the transaction can't be ended
   */
  public void end(boolean pRollback) throws TransactionDemarcationException {
    if (!mTransactionCreated) {
      return;
    }
    try {
      if (pRollback) {
        mTransactionManager.rollback();
      }
      else {
        mTransactionManager.commit();
      }
    }
    catch (Exception e) {
      throw new TransactionDemarcationException("Unable to end the transaction", e);
    }
  }
}
