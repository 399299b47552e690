/*
 * Opens HashTagsPodcastsActivity for one hash tag. It passes the tag's podcast list under
 * "podcast_values", its names under "category_name" and its id under "category_id". The Context
 * used to build and start the Intent comes from the ExploreAdapter given to the constructor.
 */
package app.podcast.ui;

import android.content.Intent;
import android.view.View;

import com.android.penmyth.activities.HashTagsPodcastsActivity;
import com.android.penmyth.network.response.HashTagsValues;

public class HashTagClickListener implements View.OnClickListener {

    public final HashTagsValues hashTag;
    public final ExploreAdapter adapter;

    public HashTagClickListener(ExploreAdapter adapter, HashTagsValues values) {
        this.adapter = adapter;
        this.hashTag = values;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(ExploreAdapter.getContext(adapter), HashTagsPodcastsActivity.class);
        intent.putExtra("podcast_values", hashTag.getPodcastValues());
        intent.putExtra("category_name", hashTag.getHashTagNames());
        intent.putExtra("category_id", hashTag.getId());
        ExploreAdapter.getContext(adapter).startActivity(intent);
    }
}
