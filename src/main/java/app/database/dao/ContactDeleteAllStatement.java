/*
 * Supplies the SQL for a shared statement that deletes every row of the contacts table;
 * ContactDaoImpl acquires, runs and releases it.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class ContactDeleteAllStatement extends SharedSQLiteStatement {

    public ContactDeleteAllStatement(ContactDaoImpl this_, RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM contactsvalues";
    }
}
