package app.database;

import android.util.Log;

import b.u.RoomDatabase;
import b.w.a.SupportSQLiteDatabase;

/**
 * The client argument is not stored, and a only logs, so no rows are inserted.
 */
public class DatabaseSeedCallback extends RoomDatabase.Callback {


    private static final String TAG = "DatabaseClient";

    public DatabaseSeedCallback(DatabaseClient client) {

    }


    @Override
    public void a(SupportSQLiteDatabase db) {
        Log.d(TAG, "populating with data...");


    }


}
