package atg.repository.search;

import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;

import javax.transaction.TransactionManager;

/**
 * A convenience class to wrap operations inside transactions while giving you the opportunity to deal with exceptions related to transactional behavior as well as the exceptions thrown by the code executed in the transaction itself.
 */
public abstract class TransactionWrapper<T>
{
  /** Class version string. */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/repository/search/TransactionWrapper.java#3 $$Change: 1174377 $";


  /** The transaction manager. */
  private TransactionManager mTransactionManager;
  
  /** The transaction type. */
  private int mTransactionType;


  /**
   * Constructor.
   * 
   * @param pTransactionManager  The transaction manager.
   * 
   * @param pTransactionType     The transaction type.
   */
  public TransactionWrapper(TransactionManager pTransactionManager, int pTransactionType)
  {
    mTransactionManager = pTransactionManager;
    mTransactionType = pTransactionType;
  }
  
  
  /**
   * Constructor.  Creates a transaction of type REQUIRED.
   * 
   * @param pTransactionManager  The transaction manager.
   */
  public TransactionWrapper(TransactionManager pTransactionManager)
  {
    // Passing 3 selects the REQUIRED demarcation mode, which joins an existing transaction or
    // starts a new one.
    this(pTransactionManager, 3);  // 3 is TransactionDemarcation.REQUIRED
  }
  


  /**
   * Your application code gets executed here.
   * 
   * @return  Your application code may return a value.
   * 
   * @throws Exception  The execution of the inTransaction method may generate an arbitrary exception.
   */
  public abstract T inTransaction() throws Exception;
  
  
  /**
   * Get the transaction manager.
   * 
   * @return  Returns the transaction manager.
   */
  protected TransactionManager getTransactionManager()
  {
    return mTransactionManager;
  }
  
  
  /**
   * Get the transaction type. Defaults to Transaction Demarcation TYPE_REQUIRED.
   * 
   * @return  Returns the transaction type.
   */
  protected int getTransactionType()
  {
    return mTransactionType;
  }


  /**
	 * When exceptions occur related to the transaction begin, commit or rollback
	 * behavior, this method gets called. The default behavior of handleException
	 * is to rethrow the exception.
	 * 
   * @param pEx      The exception thrown by the transaction demarcation code.
   * 
   * @param pIsEnd   If true, the transaction demarcation code was attempting 
   *                 a commit or rollback. Otherwise, it was attempting to begin 
   *                 a transaction.
   *                  
   * @throws TransactionDemarcationException 
   *                 You can rethrow the exception if you don't want to handle 
   *                 it in this method.
   */
  public void handleException(TransactionDemarcationException pEx, boolean pIsEnd)
    throws TransactionDemarcationException
  {
    throw pEx;
  }


  /**
   * Wrap code inside a transaction.
   */
  public T transact() throws Exception { 
    
    T result = null;
    
    boolean complete = false;
    TransactionDemarcation td = new TransactionDemarcation();

    // If handleException returns instead of rethrowing, the work below still runs, possibly
    // without a transaction.
    try { td.begin(getTransactionManager(), getTransactionType()); }
    catch (TransactionDemarcationException tde) { 
      handleException(tde, false);
    }
    
    try { 
      result = inTransaction();
      // The flag is set only after inTransaction returns normally, so any exception leaves it
      // false.
      complete = true;
    }
    finally { 
      
      try { 
        // Rollback is requested only when this demarcation created the transaction and the work
        // failed. A transaction that was already running is left to its owner.
        boolean rollback = (td.isTransactionCreated() && (!complete));
        td.end(rollback);
      }
      catch (TransactionDemarcationException tde) { 
        // End failures after a failed body are swallowed so the body's exception propagates out of
        // the finally block. Only failures after a successful body reach handleException.
        if (complete) handleException(tde, true);
      }
        
    }
    
    return result;

  }

}
