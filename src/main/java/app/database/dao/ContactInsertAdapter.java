package app.database.dao;

import app.model.UserAccount;

/**
 * Insert half of the contacts table mapping; getAllContacts reads rows back in the same column
 * order.
 */
public class ContactInsertAdapter extends b.u.b_2 {
    public ContactInsertAdapter(ContactDaoImpl this_, b.u.e_2 database) {
        super(database);
    }

    @Override
    public String c() {
        // INSERT OR REPLACE overwrites a row whose key already exists, and nullif binds a userId
        // of 0 as NULL for the id column.
        return "INSERT OR REPLACE INTO `ContactsValues`(`id`,`Name`,`PhoneNumber`,`Registered`,`UserName`,`userId`,`IsYourFollower`,`IsYouFollowing`,`PenmythName`,`ProfilePicture`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void a(b.w.a.f_2 statement_, Object contacts_) {
        // Position n fills the nth column of c(), whatever the field is called: username goes to
        // Name, email to PhoneNumber, accessToken to UserName.
        UserAccount userAccounts = (UserAccount) contacts_;
        statement_.a(1, (long) userAccounts.userId);
        if (userAccounts.username == null) {
            statement_.a(2);
        } else {
            statement_.a(2, userAccounts.username);
        }
        if (userAccounts.email == null) {
            statement_.a(3);
        } else {
            statement_.a(3, userAccounts.email);
        }
        statement_.a(4, userAccounts.isLoggedIn() ? (long) 1 : (long) 0);
        if (userAccounts.accessToken == null) {
            statement_.a(5);
        } else {
            statement_.a(5, userAccounts.accessToken);
        }
        statement_.a(6, userAccounts.getTimestamp());
        statement_.a(7, userAccounts.isPremium() ? 1 : 0);
        statement_.a(8, userAccounts.isVerified() ? 1 : 0);
        if (userAccounts.avatarUrl == null) {
            statement_.a(9);
        } else {
            statement_.a(9, userAccounts.avatarUrl);
        }
        if (userAccounts.displayName == null) {
            statement_.a(10);
        } else {
            statement_.a(10, userAccounts.displayName);
        }
    }
}
