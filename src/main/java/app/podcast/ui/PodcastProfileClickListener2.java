package app.podcast.ui;

import android.content.Intent;
import android.view.View;

import app.database.AppPreferences;
import com.android.penmyth.activities.UsersProfileActivity;
import com.android.penmyth.network.response.PodcastValues;

public class PodcastProfileClickListener2 implements View.OnClickListener {

    public final HomeFeedAdapter adapter;
    public final PodcastValues data;

    public PodcastProfileClickListener2(HomeFeedAdapter adapter, PodcastValues data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // Another user's podcast opens that user's profile. The signed-in user's own podcast goes
        // to the adapter's action listener instead.
        if (AppPreferences.getInstance(HomeFeedAdapter.getContext(adapter)).getCustomerId() != data.getUserPodcastData().getId()) {
            Intent intent = new Intent(HomeFeedAdapter.getContext(adapter), UsersProfileActivity.class);
            intent.putExtra("profile_id", data.getUserPodcastData().getId());
            HomeFeedAdapter.getContext(adapter).startActivity(intent);
        } else {
            HomeFeedAdapter.getOnClickedPodcast(adapter).onAction();
        }
    }
}
