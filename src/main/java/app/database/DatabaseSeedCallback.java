package app.database;

import android.util.Log;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The client argument is not stored, and onCreate only logs, so no rows are inserted.
 */
public class DatabaseSeedCallback extends RoomDatabase.Callback {


    private static final String TAG = "DatabaseClient";

    public DatabaseSeedCallback(DatabaseClient client) {

    }


    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        Log.d(TAG, "populating with data...");


    }


}
