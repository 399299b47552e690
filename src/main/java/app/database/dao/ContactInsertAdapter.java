/*
 * Binds one CachedContact to an INSERT OR REPLACE statement for the contacts table. Room's
 * insertion adapter compiles the SQL once and calls bind for each entity, so insertAll writes a
 * list row by row through the same statement.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.CachedContact;

public class ContactInsertAdapter extends EntityInsertionAdapter {
    public ContactInsertAdapter(ContactDaoImpl this_, RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, while any other id, e.g. 7, is stored as given.
        return "INSERT OR REPLACE INTO `ContactsValues`(`id`,`Name`,`PhoneNumber`,`Registered`,`UserName`,`userId`,`IsYourFollower`,`IsYouFollowing`,`PenmythName`,`ProfilePicture`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement_, Object contacts_) {
        // Position n fills the nth column of createQuery(); getAllContacts reads with the same
        // mapping.
        CachedContact contact = (CachedContact) contacts_;
        statement_.bindLong(1, (long) contact.id);
        // A null string is bound as SQL NULL rather than passed to bindString; the same pattern
        // repeats for each string field.
        if (contact.name == null) {
            statement_.bindNull(2);
        } else {
            statement_.bindString(2, contact.name);
        }
        if (contact.phoneNumber == null) {
            statement_.bindNull(3);
        } else {
            statement_.bindString(3, contact.phoneNumber);
        }
        // Booleans become 1 or 0 because SQLite has no boolean type.
        statement_.bindLong(4, contact.isRegistered() ? (long) 1 : (long) 0);
        if (contact.userName == null) {
            statement_.bindNull(5);
        } else {
            statement_.bindString(5, contact.userName);
        }
        // profileId goes into the userId column, which getAllContacts reads back into profileId.
        statement_.bindLong(6, contact.getProfileId());
        statement_.bindLong(7, contact.isYourFollower() ? 1 : 0);
        statement_.bindLong(8, contact.isYouFollowing() ? 1 : 0);
        if (contact.profileName == null) {
            statement_.bindNull(9);
        } else {
            statement_.bindString(9, contact.profileName);
        }
        if (contact.profilePicture == null) {
            statement_.bindNull(10);
        } else {
            statement_.bindString(10, contact.profilePicture);
        }
    }
}
