/*
 * Checks that TransactionWrapper.transact runs its inTransaction work inside a transaction, using
 * one Bitronix transaction manager started for the whole class. The Work subclass registers a
 * Synchronization on the thread's current transaction and records each completion status, which
 * lets the test tell a commit from a rollback. Work also returns that transaction, so a joined
 * transaction can be compared by identity. The first two cases each assert that no transaction is
 * left on the thread, and the third case relies on that before it calls begin.
 */
package atg.repository.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import bitronix.tm.BitronixTransactionManager;
import bitronix.tm.TransactionManagerServices;

import java.util.ArrayList;
import java.util.List;

import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Tests that TransactionWrapper runs its work in a transaction, on a served
 * transaction manager.
 */
public class TransactionWrapperTest
{
  private static BitronixTransactionManager sManager;

  @BeforeClass
  public static void start()
  {
    // The configuration is set before getTransactionManager because Bitronix no longer accepts
    // configuration changes once its services have started.
    TransactionManagerServices.getConfiguration().setJournal("null");
    TransactionManagerServices.getConfiguration().setServerId("search-client-test");
    sManager = TransactionManagerServices.getTransactionManager();
  }

  @AfterClass
  public static void stop()
  {
    // Runs once after every test of the class, so all cases share this one manager.
    sManager.shutdown();
  }

  /**
   * Work that records how the transaction it runs in ends, and may fail.
   */
  private static class Work extends TransactionWrapper<Transaction>
  {
    /**
     * Each status passed to afterCompletion is added in order; the list stays empty while the
     * transaction is still open.
     */
    final List<Integer> mEnds = new ArrayList<Integer>();

    private final boolean mFails;

    Work(TransactionManager pManager, boolean pFails)
    {
      super(pManager);
      mFails = pFails;
    }

    @Override
    public Transaction inTransaction() throws Exception
    {
      // registerSynchronization needs an active transaction on this thread, so this step depends
      // on transact having begun or joined one.
      Transaction transaction = getTransactionManager().getTransaction();
      transaction.registerSynchronization(new Synchronization() {
        public void beforeCompletion() {
        }

        public void afterCompletion(int pStatus) {
          mEnds.add(pStatus);
        }
      });
      // The exception is thrown only after the synchronization is registered, so the rollback is
      // still recorded in mEnds.
      if (mFails) {
        throw new IllegalStateException("work failed");
      }
      return transaction;
    }
  }

  /**
   * The work runs in a transaction that is begun and committed, or rolled back
   * when the work throws; a running transaction is joined and left running.
   */
  @Test
  public void testTransact() throws Exception
  {
    Work work = new Work(sManager, false);
    work.transact();
    assertEquals("[" + Status.STATUS_COMMITTED + "]", work.mEnds.toString());
    assertNull(sManager.getTransaction());

    Work failing = new Work(sManager, true);
    try {
      failing.transact();
      // Reached only if transact swallowed the work's exception instead of rethrowing it.
      fail("the work's exception was lost");
    }
    catch (IllegalStateException e) {
      assertEquals("work failed", e.getMessage());
    }
    assertEquals("[" + Status.STATUS_ROLLEDBACK + "]", failing.mEnds.toString());
    assertNull(sManager.getTransaction());

    // This transaction is begun outside the wrapper, so transact has to join it rather than start
    // its own.
    sManager.begin();
    Transaction running = sManager.getTransaction();
    Work joining = new Work(sManager, false);
    assertSame(running, joining.transact());
    // A joined transaction is neither committed nor rolled back by the wrapper, so no completion
    // is recorded until the commit below.
    assertEquals(Status.STATUS_ACTIVE, running.getStatus());
    assertEquals("[]", joining.mEnds.toString());
    sManager.commit();
    assertEquals("[" + Status.STATUS_COMMITTED + "]", joining.mEnds.toString());
  }
}
