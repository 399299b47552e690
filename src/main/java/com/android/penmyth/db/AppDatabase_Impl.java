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
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Concrete database: builds the SQLite open helper and the invalidation tracker, and creates each
 * DAO at most once, on first use.
 */
public final class AppDatabase_Impl extends AppDatabase {
    public volatile PodcastDao podcastDao;

    public volatile ContactDao contactDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Room compares these two hashes with the ones stored in the database when it opens it, so
        // they must change whenever the schema does.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new DatabaseSchemaDelegate(this, 2),
                "bbc1773f95dcd63b08eed913691994fa", "a68cec6e0907a2bbf4948731cb42c3ec");
        final Context context = configuration.context;
        final String name = configuration.name;
        // Checked before the helper configuration is built, so a missing context fails here with
        // this message instead of inside the factory.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig =
                new SupportSQLiteOpenHelper.Configuration(context, name, _openCallback);
        // The factory carried by the configuration builds the helper; this class never picks one
        // itself.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // These names must match the tables the DAOs use, or change notifications for those tables
        // are lost.
        return new InvalidationTracker(AppDatabase_Impl.this, "PodcastValues", "ContactsValues");
    }

    @Override
    public PodcastDao podcastDao() {
        // Double-checked locking. The volatile field lets the fast path skip the lock, and the
        // second check under the lock stops two threads from each building a DAO.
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
        // Same lazy double-checked creation as podcastDao().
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
