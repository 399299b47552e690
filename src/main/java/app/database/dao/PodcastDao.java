package app.database.dao;

import app.model.Episode;

import java.util.List;

/**
 * Downloaded podcasts; PodcastDaoImpl implements it.
 */
public interface PodcastDao {
    void insert(Episode podcast);

    List<Episode> getAllPodcasts();

    void deleteByPodcastId(long podcastId);
}
