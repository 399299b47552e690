/*
 * Supplies the SQL for the shared delete used by PodcastDaoImpl.deleteByPodcastId, with one
 * placeholder for the podcast id.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class PodcastDeleteByPodcastIdStatement extends SharedSQLiteStatement {

    public PodcastDeleteByPodcastIdStatement(PodcastDaoImpl this_, RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM podcastvalues WHERE podcastId = ?";
    }
}
