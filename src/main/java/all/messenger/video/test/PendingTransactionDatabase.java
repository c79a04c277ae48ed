/*
 * Room database over the pending transactions table, handed out as one lazily built instance per
 * process whose Dao gives access to the rows.
 */
package all.messenger.video.test;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

@Database(entities = {PendingTransaction.class}, version = 1, exportSchema = false)
public abstract class PendingTransactionDatabase extends RoomDatabase {
    private static PendingTransactionDatabase appDatabase;

    public abstract TransactionDataDao transactionDataDao();

    // Synchronized so that concurrent first calls build only one database. allowMainThreadQueries
    // lets the Dao be called on the UI thread.
    public static synchronized PendingTransactionDatabase getInstance(Context context) {
        if (appDatabase == null) {
            appDatabase = Room.databaseBuilder(context, PendingTransactionDatabase.class,
                    "pendingTransDB")
                    .allowMainThreadQueries()
                    .build();
        }
        return appDatabase;
    }
}
