package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.UserAccount;

import java.util.ArrayList;
import java.util.List;

public final class ContactDaoImpl implements ContactDao {
    public final RoomDatabase db;
    public final EntityInsertionAdapter insertionAdapter;
    public final SharedSQLiteStatement deleteAllStatement;

    public ContactDaoImpl(RoomDatabase db_) {
        this.db = db_;
        this.insertionAdapter = new ContactInsertAdapter(this, db);
        this.deleteAllStatement = new ContactDeleteAllStatement(this, db);
    }

    @Override
    public void insertAll(List<UserAccount> contacts) {
        // One transaction for the whole list; a row with an existing id is replaced.
        db.beginTransaction();
        try {
            insertionAdapter.insert(contacts);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

    @Override
    public List<UserAccount> getAllContacts() {
        // Reads every row; an empty table yields an empty list, never null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM contactsvalues", 0);
        Cursor cursor = db.query(query);
        try {
            int contactsiD = cursor.getColumnIndexOrThrow("id");
            int name = cursor.getColumnIndexOrThrow("Name");
            int phoneNumber = cursor.getColumnIndexOrThrow("PhoneNumber");
            int registered = cursor.getColumnIndexOrThrow("Registered");
            int userName = cursor.getColumnIndexOrThrow("UserName");
            int userId = cursor.getColumnIndexOrThrow("userId");
            int isYourFollower = cursor.getColumnIndexOrThrow("IsYourFollower");
            int isYouFollowing = cursor.getColumnIndexOrThrow("IsYouFollowing");
            int penmythName = cursor.getColumnIndexOrThrow("PenmythName");
            int profilePic = cursor.getColumnIndexOrThrow("ProfilePicture");
            // Each field is read from the column its insert position wrote, so this mapping and
            // the adapter's binding order must change together.
            List<UserAccount> userList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final UserAccount userAccounts = new UserAccount();
                userAccounts.userId = cursor.getInt(contactsiD);
                userAccounts.username = cursor.getString(name);
                userAccounts.email = cursor.getString(phoneNumber);
                // Flags were stored as 1 or 0; any nonzero value reads as true.
                userAccounts.loggedIn = cursor.getInt(registered) != 0;
                userAccounts.accessToken = cursor.getString(userName);
                userAccounts.timestamp = cursor.getLong(userId);
                userAccounts.premium = cursor.getInt(isYourFollower) != 0;
                userAccounts.verified = cursor.getInt(isYouFollowing) != 0;
                userAccounts.avatarUrl = cursor.getString(penmythName);
                userAccounts.displayName = cursor.getString(profilePic);
                userList.add(userAccounts);
            }
            return userList;
        } finally {
            // Runs even when a column lookup throws, so the cursor is always closed and the query
            // always released.
            cursor.close();
            query.release();
        }
    }
}
