/*
 * Shows the current user's blocked accounts in a ListView. Each onResume calls sendSms, which
 * enqueues a blocked-users request for the stored customer id. blockedUsersCallback then refills
 * the shared profiles list that ProfileAdapter wraps, notifies the adapter and switches between
 * the list and the empty-state layout. onCreate must run first, since it creates the list, the
 * adapter and the views the callback touches.
 */
package com.android.penmyth.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.penmyth.models.BlockedUserData;
import com.android.penmyth.network.response.FollowingListValues;
import com.android.penmyth.network.response.ProfileResponse;
import com.penmyth.app.R;

import app.podcast.ui.ProfileAdapter;
import app.database.AppPreferences;
import app.listener.SmsSendListener;
import app.network.ApiClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlockUsersActivity extends BaseActivity implements View.OnClickListener, SmsSendListener {

    public ListView podcastList;
    public ArrayList<ProfileResponse> profiles;
    public ProfileAdapter adapter;
    public View noDataLayout;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_block_users;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View dashboardBar = findViewById(R.id.dashboard_bar);
        View hashTagCategoryBar = findViewById(R.id.hashtags_category_bar);
        View backButton = findViewById(R.id.hashtags_category_back_btn);
        TextView headerText = findViewById(R.id.hashtags_category_header);

        dashboardBar.setVisibility(View.GONE);
        hashTagCategoryBar.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        headerText.setText("Blocked Users");
        // The adapter gets this same list object, so the callback must change it in place rather
        // than replace it.
        profiles = new ArrayList<>();
        podcastList = findViewById(R.id.podcast_list);
        ProgressBar progressBar = findViewById(R.id.progress_bar);
        noDataLayout = findViewById(R.id.no_data_layout);

        // The activity is passed both as the context and as the SmsSendListener, so the adapter
        // holds the sendSms hook that refetches the list.
        adapter = new ProfileAdapter(this,profiles, this);
        podcastList.setAdapter(adapter);

    }

    public Callback<BlockedUserData> blockedUsersCallback = new Callback<BlockedUserData>() {
        @Override
        public void onResponse(Call<BlockedUserData> call, Response<BlockedUserData> response) {
            // A null body, such as on a non-2xx reply, leaves the screen unchanged; a false status
            // shows a toast; a null payload shows the empty-state layout.
            if (response.body() != null) {
                BlockedUserData body = response.body();
                if (body.isStatus()) {
                    FollowingListValues data = body.getFollowingListData();
                    if (data != null)
                    {
                        // Clearing before addAll makes each fetch replace the rows, so repeated
                        // onResume calls do not duplicate them.
                        profiles.clear();
                        profiles.addAll(data.getProfileResponses());
                        adapter.notifyDataSetChanged();
                        noDataLayout.setVisibility(View.GONE);
                        podcastList.setVisibility(View.VISIBLE);
                    }else
                    {
                        noDataLayout.setVisibility(View.VISIBLE);
                        podcastList.setVisibility(View.GONE);
                    }
                }else
                {
                    Toast.makeText(BlockUsersActivity.this, "Unable to fetch Blocked users list", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onFailure(Call<BlockedUserData> call, Throwable t) {
        }
    };

    @Override
    public void sendSms(String msg) {
        // The msg argument is not used; each call starts a new request whose result goes to
        // blockedUsersCallback.
        Call<BlockedUserData> call = ApiClient.getInstance().getApi().getBlockedUsers(AppPreferences.getInstance(this).getCustomerId());
        call.enqueue(blockedUsersCallback);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.hashtags_category_back_btn)
        {
            onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here instead of in onCreate refreshes the list every time the screen returns to
        // the foreground.
        sendSms("");
    }
}
