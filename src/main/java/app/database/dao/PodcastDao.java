package app.database.dao;

/**
 * Declares no methods; insert and getAllPodcasts are reached only through PodcastDaoImpl.
 */
public interface PodcastDao {
}
