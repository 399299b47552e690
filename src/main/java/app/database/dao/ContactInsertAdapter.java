package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.UserAccount;

/**
 * Insert half of the contacts table mapping; getAllContacts reads rows back in the same column
 * order.
 */
public class ContactInsertAdapter extends EntityInsertionAdapter {
    public ContactInsertAdapter(ContactDaoImpl this_, RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // INSERT OR REPLACE overwrites a row whose key already exists, and nullif binds a userId
        // of 0 as NULL for the id column.
        return "INSERT OR REPLACE INTO `ContactsValues`(`id`,`Name`,`PhoneNumber`,`Registered`,`UserName`,`userId`,`IsYourFollower`,`IsYouFollowing`,`PenmythName`,`ProfilePicture`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement_, Object contacts_) {
        // Position n fills the nth column of createQuery(), whatever the field is called: username
        // goes to Name, email to PhoneNumber, accessToken to UserName.
        UserAccount userAccounts = (UserAccount) contacts_;
        statement_.bindLong(1, (long) userAccounts.userId);
        if (userAccounts.username == null) {
            statement_.bindNull(2);
        } else {
            statement_.bindString(2, userAccounts.username);
        }
        if (userAccounts.email == null) {
            statement_.bindNull(3);
        } else {
            statement_.bindString(3, userAccounts.email);
        }
        statement_.bindLong(4, userAccounts.isLoggedIn() ? (long) 1 : (long) 0);
        if (userAccounts.accessToken == null) {
            statement_.bindNull(5);
        } else {
            statement_.bindString(5, userAccounts.accessToken);
        }
        statement_.bindLong(6, userAccounts.getTimestamp());
        statement_.bindLong(7, userAccounts.isPremium() ? 1 : 0);
        statement_.bindLong(8, userAccounts.isVerified() ? 1 : 0);
        if (userAccounts.avatarUrl == null) {
            statement_.bindNull(9);
        } else {
            statement_.bindString(9, userAccounts.avatarUrl);
        }
        if (userAccounts.displayName == null) {
            statement_.bindNull(10);
        } else {
            statement_.bindString(10, userAccounts.displayName);
        }
    }
}
