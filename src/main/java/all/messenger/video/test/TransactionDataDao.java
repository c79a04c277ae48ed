/*
 * Room access to pending_transactions: insert or replace, update, list all rows, look up one row
 * by type, and delete by type or all rows.
 */
package all.messenger.video.test;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface TransactionDataDao {
    /**
     * Inserting a row whose type already exists overwrites the stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PendingTransaction transaction);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    public void update(PendingTransaction transaction);

    @Query("SELECT * FROM pending_transactions")
    public List<PendingTransaction> getAllPendingTransactions();

    /**
     * Returns null when no row has this type.
     */
    @Query("SELECT * FROM pending_transactions WHERE type = :type")
    PendingTransaction getTransactionFromType(final String type);

    @Query("DELETE FROM pending_transactions WHERE type = :type")
    void delete(final String type);

    /**
     * With no argument, every row in the table is removed.
     */
    @Query("DELETE FROM pending_transactions")
    void delete();
}
