/*
 * Reads and writes cached contacts through Room: insertAll sends a list through the shared insert
 * adapter, and deleteAll empties the table through a shared delete statement. getAllContacts maps
 * each row back to a CachedContact. Both writers run inside beginTransaction/endTransaction, so a
 * throw leaves the table unchanged. The adapter and statement are built once in the constructor
 * and reused by every call.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.CachedContact;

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
    public void insertAll(List<CachedContact> contacts) {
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
        // Taken from the shared holder and handed back in the finally block after the transaction
        // ends, whether or not the delete succeeds.
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        db.beginTransaction();
        try {
            // Removes every row; the returned row count is ignored, and an empty table is not an
            // error.
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

    @Override
    public List<CachedContact> getAllContacts() {
        // Zero bound arguments; contactsvalues names the same table as the insert's ContactsValues
        // because SQLite ignores case in table names.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM contactsvalues", 0);
        Cursor cursor = db.query(query);
        try {
            // Columns are looked up by name, so their order in SELECT * does not matter; a missing
            // column throws before any row is read.
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int nameIndex = cursor.getColumnIndexOrThrow("Name");
            int phoneNumberIndex = cursor.getColumnIndexOrThrow("PhoneNumber");
            int registeredIndex = cursor.getColumnIndexOrThrow("Registered");
            int userNameIndex = cursor.getColumnIndexOrThrow("UserName");
            int profileIdIndex = cursor.getColumnIndexOrThrow("userId");
            int yourFollowerIndex = cursor.getColumnIndexOrThrow("IsYourFollower");
            int youFollowingIndex = cursor.getColumnIndexOrThrow("IsYouFollowing");
            int profileNameIndex = cursor.getColumnIndexOrThrow("PenmythName");
            int profilePictureIndex = cursor.getColumnIndexOrThrow("ProfilePicture");
            // An empty table yields an empty list, never null.
            List<CachedContact> contacts = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final CachedContact contact = new CachedContact();
                contact.id = cursor.getInt(idIndex);
                contact.name = cursor.getString(nameIndex);
                contact.phoneNumber = cursor.getString(phoneNumberIndex);
                // Any nonzero integer reads as true, matching the 1 or 0 that ContactInsertAdapter
                // writes.
                contact.registered = cursor.getInt(registeredIndex) != 0;
                contact.userName = cursor.getString(userNameIndex);
                contact.profileId = cursor.getLong(profileIdIndex);
                contact.yourFollower = cursor.getInt(yourFollowerIndex) != 0;
                contact.youFollowing = cursor.getInt(youFollowingIndex) != 0;
                contact.profileName = cursor.getString(profileNameIndex);
                contact.profilePicture = cursor.getString(profilePictureIndex);
                contacts.add(contact);
            }
            return contacts;
        } finally {
            // Runs even when a column lookup throws, so the cursor is always closed and the query
            // always released.
            cursor.close();
            query.release();
        }
    }
}
