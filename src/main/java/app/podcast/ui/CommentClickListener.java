package app.podcast.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.penmyth.activities.CommentActivity;
import com.android.penmyth.network.response.PodcastValues;

public class CommentClickListener implements android.view.View.OnClickListener 
{
       
        public final PodcastAdapter adapter;
        public final PodcastValues podcast;

        public CommentClickListener(PodcastAdapter adapter, PodcastValues responsePodcast) {
            this.adapter = adapter;
            this.podcast = responsePodcast;
        }

        @Override
        public void onClick(View v) {
            // CommentActivity opens only when NetworkUtils.isNetworkAvailable returns true for the
            // adapter's context; otherwise a short toast is shown. The user-data id and the podcast
            // id are passed as extras.
            if (common.util.NetworkUtils.isNetworkAvailable(PodcastAdapter.getContext(adapter))) {
                Intent intent = new Intent(PodcastAdapter.getContext(adapter), CommentActivity.class);
                intent.putExtra("profile_id", podcast.getUserPodcastData().getId());
                intent.putExtra("podcast_id", podcast.getPodcastId());
                PodcastAdapter.getContext(adapter).startActivity(intent);
                return;
            }
            Toast.makeText(PodcastAdapter.getContext(adapter), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }
