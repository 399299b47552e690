package app.database.dao;

import app.model.CachedContact;

import java.util.List;

/**
 * Phone contacts cached for the invite screen; ContactDaoImpl implements it.
 */
public interface ContactDao {
    List<CachedContact> getAllContacts();

    void insertAll(List<CachedContact> contacts);

    void deleteAll();
}
