/*
 * Click handler that opens TrendingSongsSeeAllActivity and passes it the podcast values held by
 * one TrendingSongData item under the "data" extra.
 */
package app.podcast.ui;

import android.content.Intent;
import android.view.View;

import com.android.penmyth.activities.TrendingSongsSeeAllActivity;
import com.android.penmyth.models.TrendingSongData;

public class OpenSeeAllClickListener implements View.OnClickListener {
    public final PodcastAdapter host;
    public final TrendingSongData songData;

    public OpenSeeAllClickListener(PodcastAdapter homeAdapter, TrendingSongData songData) {
        this.host = homeAdapter;
        this.songData = songData;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(PodcastAdapter.getContext(host), TrendingSongsSeeAllActivity.class);
        // The podcast values go into the intent as an extra, so their type has to be one that
        // Intent.putExtra accepts.
        intent.putExtra("data", songData.getPodcastValues());
        PodcastAdapter.getContext(host).startActivity(intent);
    }
}
