/*
 * Room database base type that exposes one DAO for podcast data and one for contacts;
 * AppDatabase_Impl supplies both.
 */
package com.android.penmyth.db;

import app.database.dao.ContactDao;
import app.database.dao.PodcastDao;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract PodcastDao podcastDao();

    public abstract ContactDao contactDao();
}
