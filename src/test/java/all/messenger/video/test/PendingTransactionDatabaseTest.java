/*
 * Checks that the pending transaction store holds at most one row per type. It also checks that
 * updating a row keeps its type and that deleting can remove one type or every row.
 */
package all.messenger.video.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PendingTransactionDatabaseTest {
    @Test
    public void pendingTransactionsAreKeptOnePerType() {
        TransactionDataDao dao = PendingTransactionDatabase.getInstance(
                RuntimeEnvironment.getApplication()).transactionDataDao();
        dao.insert(new PendingTransaction("call", 1, 10L, "a"));
        dao.insert(new PendingTransaction("sms", 2, 20L, "b"));
        // A second "call" row replaces the first instead of adding one, so two rows remain and the
        // stored data is 3.
        dao.insert(new PendingTransaction("call", 3, 30L, "c"));
        assertEquals(2, dao.getAllPendingTransactions().size());
        assertEquals(3, dao.getTransactionFromType("call").data);

        // The update matches on type "sms", so only the response changes to "sent".
        dao.update(new PendingTransaction("sms", 2, 20L, "sent"));
        assertEquals("sent", dao.getTransactionFromType("sms").response);
        // An unknown type yields null rather than throwing.
        assertNull(dao.getTransactionFromType("video"));

        dao.delete("call");
        assertNull(dao.getTransactionFromType("call"));
        assertEquals(1, dao.getAllPendingTransactions().size());
        // With no argument, delete removes every remaining row.
        dao.delete();
        assertEquals(0, dao.getAllPendingTransactions().size());
    }
}
