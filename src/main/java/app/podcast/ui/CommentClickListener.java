package app.podcast.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.penmyth.activities.CommentActivity;
import com.android.penmyth.network.response.PodcastValues;

public class CommentClickListener implements android.view.View.OnClickListener 
{
       
        public final HomeAdapter adapter;
        public final PodcastValues podcast;

        public CommentClickListener(HomeAdapter adapter, PodcastValues responsePodcast) {
            this.adapter = adapter;
            this.podcast = responsePodcast;
        }

        @Override
        public void onClick(View v) {
            // CommentActivity opens only when b.y.Q.b returns true for the adapter's context;
            // otherwise a short toast is shown. The user-data id and the podcast id are passed as
            // extras.
            if (b.y.Q.b(HomeAdapter.getContext(adapter))) {
                Intent intent = new Intent(HomeAdapter.getContext(adapter), CommentActivity.class);
                intent.putExtra("profile_id", podcast.getUserPodcastData().getId());
                intent.putExtra("podcast_id", podcast.getPodcastId());
                HomeAdapter.getContext(adapter).startActivity(intent);
                return;
            }
            Toast.makeText(HomeAdapter.getContext(adapter), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }
