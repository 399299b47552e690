/*
 * Concrete Room database that builds the SQLite open helper around a schema delegate, watches the
 * PodcastValues and ContactsValues tables for changes, and creates each DAO lazily, once. The
 * schema delegate calls back into dispatchCreate and dispatchOpen, which pass the database on to
 * the registered callbacks. dispatchOpen also stores the open database and starts the invalidation
 * tracker, so DAO queries and change tracking depend on it having run. clearAllTables empties both
 * tables inside one transaction.
 */
package com.android.penmyth.db;

import android.content.Context;

import app.database.DatabaseSchemaDelegate;
import app.database.dao.ContactDaoImpl;
import app.database.dao.ContactDao;
import app.database.dao.PodcastDao;
import app.database.dao.PodcastDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so that a thread reading it outside the lock in podcastDao sees a fully constructed
     * instance, not a half-built one.
     */
    public volatile PodcastDao podcastDao;

    public volatile ContactDao contactDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper receives the schema delegate, which is built with this database and the
        // number 2, plus the two hash strings exactly as written; it drives create, open and
        // upgrade through the delegate.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new DatabaseSchemaDelegate(this, 2),
                "bbc1773f95dcd63b08eed913691994fa", "a68cec6e0907a2bbf4948731cb42c3ec");
        final Context context = configuration.context;
        final String name = configuration.name;
        // A context is required to build the SQLite configuration, so a missing one fails here
        // with a clear message rather than deeper inside the builder.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig =
                SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(_openCallback).build();
        // The factory from the Room configuration creates the real helper, and the callback set
        // above ties its lifecycle events back to RoomOpenHelper.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The tracker watches only these two table names, which are the same tables that
        // clearAllTables empties; a new table must be added in both places.
        return new InvalidationTracker(AppDatabase_Impl.this, "PodcastValues", "ContactsValues");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // Both deletes share one transaction. If either one throws, endTransaction runs without
        // setTransactionSuccessful, so the work is rolled back and neither table is left half
        // cleared.
        beginTransaction();
        try {
            db.execSQL("DELETE FROM `PodcastValues`");
            db.execSQL("DELETE FROM `ContactsValues`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /**
     * Reached from DatabaseSchemaDelegate.onCreate, which cannot touch RoomDatabase's protected
     * members: tells the registered callbacks about a newly created file.
     */
    public void dispatchCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
            for (Callback callback : mCallbacks) {
                callback.onCreate(db);
            }
        }
    }

    /**
     * Reached from DatabaseSchemaDelegate.onOpen: keeps the open database, starts the invalidation
     * tracker and tells the registered callbacks.
     */
    public void dispatchOpen(SupportSQLiteDatabase db) {
        // The database is stored before the tracker starts and before the callbacks run, so code
        // in either one can already reach it through this instance.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
            for (Callback callback : mCallbacks) {
                callback.onOpen(db);
            }
        }
    }

    @Override
    public PodcastDao podcastDao() {
        // Double-checked locking. The fast path skips the lock once the DAO exists, and the second
        // null check inside the lock makes sure that threads racing on the first call still end up
        // sharing one PodcastDaoImpl.
        if (podcastDao != null) {
            return podcastDao;
        } else {
            synchronized (this) {
                if (podcastDao == null) {
                    podcastDao = new PodcastDaoImpl(this);
                }
                return podcastDao;
            }
        }
    }

    @Override
    public ContactDao contactDao() {
        // Same double-checked pattern as podcastDao, so only one ContactDaoImpl is built for each
        // database instance.
        if (contactDao != null) {
            return contactDao;
        } else {
            synchronized (this) {
                if (contactDao == null) {
                    contactDao = new ContactDaoImpl(this);
                }
                return contactDao;
            }
        }
    }

}
