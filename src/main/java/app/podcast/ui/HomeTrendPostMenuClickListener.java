/*
 * On a tap, hands the adapter and the podcast bound to the row to
 * PodcastAdapter.invokeProfileMenu, the same call that HomePostMenuClickListener makes.
 */
package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.PodcastValues;

public class HomeTrendPostMenuClickListener implements View.OnClickListener {

	public final PodcastAdapter adapter;
	public final PodcastValues podcast;

	public HomeTrendPostMenuClickListener(PodcastAdapter adapter, PodcastValues podcast) {
		this.adapter = adapter;
		this.podcast = podcast;
	}

	@Override
	public void onClick(View view) {
		PodcastAdapter.invokeProfileMenu(adapter, podcast);
	}
}
