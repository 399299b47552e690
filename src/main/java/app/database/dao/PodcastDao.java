/*
 * Declares insert, read-all and delete-by-podcast-id operations for stored downloaded podcasts.
 */
package app.database.dao;

import app.model.DownloadedPodcast;

import java.util.List;

/**
 * Downloaded podcasts; PodcastDaoImpl implements it.
 */
public interface PodcastDao {
    void insert(DownloadedPodcast podcast);

    List<DownloadedPodcast> getAllPodcasts();

    void deleteByPodcastId(long podcastId);
}
