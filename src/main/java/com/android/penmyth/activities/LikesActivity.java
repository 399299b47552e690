/*
 * Lists the users who liked one podcast, fetching the list again from the server each time the
 * screen resumes. onCreate reads podcast_id, sets up the title bar and binds an empty list to
 * LikesAdapter. onResume calls sendSms, which enqueues the request, and likesCallback replaces the
 * list contents and switches between the list and the empty-state layout.
 */
package com.android.penmyth.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.penmyth.network.APIInterface;
import com.android.penmyth.network.response.LikesData;
import com.android.penmyth.network.response.LikesResponse;
import com.android.penmyth.network.response.LikesValues;
import com.penmyth.app.R;

import app.database.AppPreferences;
import app.listener.SmsSendListener;
import app.network.ApiClient;
import app.podcast.ui.LikesAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LikesActivity extends BaseActivity implements View.OnClickListener, SmsSendListener {

    /**
     * The adapter holds this same list instance; the callback changes it in place and then
     * notifies the adapter, so the field must not be reassigned.
     */
    private ArrayList<LikesValues> likes;
    private LikesAdapter likesAdapter;
    private ListView podcastList;
    private long podcastId;
    private View noDataLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_likes;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing, and that 0 is still sent in the request.
        podcastId = intent.getLongExtra("podcast_id", 0);

        View dashboardBar = findViewById(R.id.dashboard_bar);
        View podcastTitleBar = findViewById(R.id.hashtags_category_bar);

        View podcastBackButton = findViewById(R.id.hashtags_category_back_btn);
        TextView headerText = findViewById(R.id.hashtags_category_header);

        dashboardBar.setVisibility(View.GONE);
        podcastTitleBar.setVisibility(View.VISIBLE);

        podcastBackButton.setOnClickListener(this);
        headerText.setText("Likes");
        likes = new ArrayList<>();
        podcastList = findViewById(R.id.podcast_list);
        ProgressBar progressBar = findViewById(R.id.progress_bar);
        noDataLayout = findViewById(R.id.no_data_layout);
        // This activity is also passed as the SmsSendListener, which gives the adapter a way to
        // call sendSms and reload the list.
        likesAdapter = new LikesAdapter(this, likes, this);
        podcastList.setAdapter(likesAdapter);
    }


    @Override
    public void sendSms(String txt) {
        APIInterface api = ApiClient.getInstance().getApi();
        Call<LikesResponse> likesCall = api.getLikesResponse(podcastId, AppPreferences.getInstance(this).getCustomerId());
        likesCall.enqueue(likesCallback);
    }

    private Callback<LikesResponse> likesCallback = new Callback<LikesResponse>() {
        @Override
        public void onResponse(Call<LikesResponse> call, Response<LikesResponse> response) {
            // An empty body leaves the current list and views as they are.
            if (response.body() == null) {
                return;
            }
            LikesResponse likesResponse = response.body();
            if (likesResponse.isStatus()) {
                LikesData likeData = likesResponse.getLikesData();
                if (likeData != null) {
                    // Clear followed by addAll replaces the contents; for example, 3 old entries
                    // and 5 returned leave 5 rows.
                    likes.clear();
                    likes.addAll(likeData.getLikesValues());
                    likesAdapter.notifyDataSetChanged();
                    noDataLayout.setVisibility(View.GONE);
                    podcastList.setVisibility(View.VISIBLE);
                } else {
                    // A successful reply without likes data shows the empty-state layout.
                    noDataLayout.setVisibility(View.VISIBLE);
                    podcastList.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(LikesActivity.this, "Unable to fetch likes of this podcasts", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<LikesResponse> call, Throwable t) {
            Toast.makeText(LikesActivity.this, "Unable to fetch likes of this podcasts", Toast.LENGTH_SHORT).show();
            // After a failure, the empty state is shown only if nothing has loaded yet; rows from
            // an earlier success stay visible.
            if (likes.isEmpty()) {
                noDataLayout.setVisibility(View.VISIBLE);
                podcastList.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hashtags_category_back_btn:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first load happens here rather than in onCreate, so returning to the screen also
        // refreshes the list.
        sendSms("");
    }
}
