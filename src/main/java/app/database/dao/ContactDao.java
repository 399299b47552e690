package app.database.dao;

import app.model.UserAccount;

import java.util.List;

/**
 * Phone contacts cached for the invite screen; ContactDaoImpl implements it.
 */
public interface ContactDao {
    List<UserAccount> getAllContacts();

    void insertAll(List<UserAccount> contacts);

    void deleteAll();
}
