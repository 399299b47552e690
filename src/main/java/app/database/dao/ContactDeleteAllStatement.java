package app.database.dao;

public class ContactDeleteAllStatement extends b.u.h_2 {

    public ContactDeleteAllStatement(ContactDaoImpl this_, b.u.e_2 database) {
        super(database);
    }

    @Override
    public String c() {
        // SQLite table names ignore case, so this empties ContactsValues, the insert target.
        return "DELETE FROM contactsvalues";
    }
}
