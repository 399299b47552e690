/*
 * Entry point for shared links opened from outside the app. onCreate sends unverified users to
 * SplashActivity, then reads the intent URL and, given a network connection, tests it for "/ref/",
 * then "/media/", then "/prof/", taking a numeric id from the path through parseLinkId. Profile
 * links open DashboardActivity's follower section with profile_id. For media links it fetches the
 * podcast, and podcastCallback hands the first result to startPodcastPlayback, which opens
 * DashboardActivity for playback. Every path ends by finishing this activity, some only after the
 * network reply.
 */
package com.android.penmyth.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import common.util.NetworkUtils;

import com.android.penmyth.network.response.PodcastResponse;
import com.android.penmyth.network.response.PodcastValues;
import com.penmyth.app.R;

import app.database.AppPreferences;
import app.network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BrowseActions extends BaseActivity {

    public final static String className = BrowseActions.class.getName();
    public ProgressBar progressBar;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_browse;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressBar = findViewById(R.id.progress_bar);
        Uri data = getIntent().getData();
        AppPreferences appPreferences = AppPreferences.getInstance(this);
        // Without OTP verification the link is dropped: the task is cleared, SplashActivity opens,
        // and the return skips all link handling.
        if (!appPreferences.isOtpVerified()) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }
        if (data != null) {
            String url = data.toString();
            Log.d(className, url);
            // When NetworkUtils.isNetworkAvailable returns false the activity shows a toast and closes without reading the
            // link.
            if (NetworkUtils.isNetworkAvailable(this)) {
                // The id is taken from the fifth "/"-separated part of the link
                if (url.contains("/ref/")) {
                    // If the URL holds several markers, the earlier test wins, so a link
                    // containing both "/ref/" and "/media/" is treated as a profile link.
                    String[] arr = url.split("/");
                    Long id = parseLinkId(arr);
                    if (id == null) {
                        finish();
                        return;
                    }
                    // Reading arr[4] is in range here because parseLinkId returns non-null only
                    // when the split has more than four parts.
                    Log.d(className, "Customer id : " + arr[4]);
                    Intent intent = new Intent(this, DashboardActivity.class);
                    // The ref and prof branches build identical intents, so both link kinds open
                    // the same follower section.
                    intent.putExtra("open_follower_section", true);
                    intent.putExtra("profile_id", id);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else if (url.contains("/media/")) {
                    String[] arr = url.split("/");
                    Long id = parseLinkId(arr);
                    if (id == null) {
                        finish();
                        return;
                    }
                    Log.d(className, "Podcast id : " + arr[4]);
                    // The progress bar stays visible until podcastCallback hides it on either a
                    // reply or a failure.
                    progressBar.setVisibility(View.VISIBLE);
                    ApiClient.getInstance().getApi().getPodcastById(id.longValue(), AppPreferences.getInstance(getApplicationContext()).getCustomerId())
                            .enqueue(podcastCallback);
                } else if (url.contains("/prof/")) {
                    String[] arr = url.split("/");
                    Long id = parseLinkId(arr);
                    if (id == null) {
                        finish();
                        return;
                    }
                    Log.d(className, "Customer id : " + arr[4]);
                    Intent intent = new Intent(this, DashboardActivity.class);
                    intent.putExtra("open_follower_section", true);
                    intent.putExtra("profile_id", id);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    // A URL with none of the three markers closes the activity without any
                    // message.
                    finish();
                }
            } else {
                Toast.makeText(this, "No internet connection!!", Toast.LENGTH_SHORT).show();
                finish();
            }


        } else {
            finish();
        }
    }

    private static Long parseLinkId(String[] parts) {
        if (parts.length <= 4) {
            return null;
        }
        try {
            return Long.valueOf(parts[4]);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public Callback<PodcastResponse> podcastCallback = new Callback<PodcastResponse>() {
        @Override
        public void onResponse(Call<PodcastResponse> call, Response<PodcastResponse> response) {
            progressBar.setVisibility(View.GONE);
            if (response.body() != null) {
                boolean status = response.body().isStatus();
                // Playback starts only when the body's response field is 200 and its status is
                // true; any other outcome shows the same toast and finishes.
                if (response.body().getResponse() == 200 && status) {
                    startPodcastPlayback(response.body());
                } else {
                    Toast.makeText(BrowseActions.this, "Not able to play song!!", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                Toast.makeText(BrowseActions.this, "Not able to play song!!", Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        @Override
        public void onFailure(Call<PodcastResponse> call, Throwable t) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(BrowseActions.this, "Not able to play song!!", Toast.LENGTH_SHORT).show();
            finish();
        }
    };

    public final void startPodcastPlayback(PodcastResponse podcastResponse) {
        // Only the first podcast value is used; an empty list or a null first entry gets a toast
        // instead of navigation.
        if (podcastResponse.getPodcastData().getPodcastValues().size() > 0) {
            PodcastValues audioObject = (PodcastValues) podcastResponse.getPodcastData().getPodcastValues().get(0);
            if (audioObject != null) {
                Intent intent = new Intent(this, DashboardActivity.class);
                intent.putExtra("play_podcast", true);
                intent.putExtra("notification_data", audioObject);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                Toast.makeText(this, "Not able to play song!!", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Not able to play song!!", Toast.LENGTH_SHORT).show();
        }
        // finish() runs on all three paths, so this activity never stays open after a podcast
        // reply.
        finish();
    }
}
