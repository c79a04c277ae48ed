/*
 * Room entity for the pending_transactions table, with one row per type string holding an int
 * value, a long date and a response string.
 */
package all.messenger.video.test;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "pending_transactions")
public class PendingTransaction {
    /**
     * Since type is the primary key, a second row with the same type replaces the first under the
     * Dao's REPLACE strategy.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "type")
    public final String type;

    @ColumnInfo(name = "data")
    public int data;

    @ColumnInfo(name = "date")
    public final long date;

    @ColumnInfo(name = "response")
    public String response;

    public PendingTransaction(String type, int data, long date, String response) {
        this.type = type;
        this.data = data;
        this.date = date;
        this.response = response;
    }
}
