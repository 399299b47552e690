package app.database.dao;

public class PodcastDeleteByPodcastIdStatement extends b.u.h_2 {

    public PodcastDeleteByPodcastIdStatement(PodcastDaoImpl this_, b.u.e_2 database) {
        super(database);
    }

    @Override
    public String c() {
        // Matches the PodCastId column, since SQLite column names ignore case; one value binds
        // here.
        return "DELETE FROM podcastvalues WHERE podcastId = ?";
    }
}
