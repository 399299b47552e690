/*
 * Shows a list of user profiles of one of four kinds, chosen by the "type" intent extra: followers
 * or followings of a profile, users of a channel, or followers of a channel for any other value.
 * onCreate reads the extras, sets the header and binds a UserListAdapter to the shared profiles
 * list. onResume and sendSms pick the matching API request by the same type strings and enqueue it
 * with the stored customer id. Each callback refills profiles in place and notifies the adapter,
 * or hides the list and shows the no-data layout when the body is missing, unsuccessful or empty,
 * or the call fails.
 */
package com.android.penmyth.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import common.util.NetworkUtils;

import com.android.penmyth.network.response.ChannelIdsResponse;
import com.android.penmyth.network.response.ChannelIdsValue;
import com.android.penmyth.network.response.FollowingListData;
import com.android.penmyth.network.response.FollowingListValues;
import com.android.penmyth.network.response.ProfileResponse;
import com.penmyth.app.R;

import app.database.AppPreferences;
import app.listener.SmsSendListener;
import app.network.ApiClient;
import app.podcast.ui.UserListAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowersFollowingActivity extends BaseActivity implements SmsSendListener, View.OnClickListener {

    /**
     * Both ids default to 0 when the extra is absent; profileId feeds the follower and following
     * requests, channelId the two channel requests.
     */
    public long profileId, channelId;
    public View backButton;
    public TextView header;
    public String type;
    public ListView usersList;
    /**
     * The adapter holds this same list, so callbacks clear and refill it rather than assign a new
     * one; otherwise the ListView would keep showing the old rows.
     */
    public ArrayList<ProfileResponse> profiles;
    public UserListAdapter adapter;
    public View noDataLayout;

    /**
     * A successful reply with an empty list still ends in the no-data layout, because only the
     * non-empty branch returns before the two lines at the bottom.
     */
    public Callback<FollowingListData> followingCallback = new Callback<FollowingListData>() {
        @Override
        public void onResponse(Call<FollowingListData> call, Response<FollowingListData> response) {
            FollowingListData data = response.body();
            if (data != null && data.isStatus()) {
                usersList.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                profiles.clear();
                FollowingListValues followingListValues = data.getFollowingListValues();
                if (followingListValues.getProfileResponses().size() != 0) {
                    profiles.addAll(followingListValues.getProfileResponses());
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
            usersList.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFailure(Call<FollowingListData> call, Throwable t) {
            usersList.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Same flow as followingCallback but reads getFollowerListValues; it also serves the
     * channel-follower request used for unmatched type values.
     */
    public Callback<FollowingListData> followersCallback = new Callback<FollowingListData>() {
        @Override
        public void onResponse(Call<FollowingListData> call, Response<FollowingListData> response) {
            FollowingListData data = response.body();
            if (data != null && data.isStatus()) {
                usersList.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                profiles.clear();
                FollowingListValues followerListValues = data.getFollowerListValues();
                if (followerListValues.getProfileResponses().size() != 0) {
                    profiles.addAll(followerListValues.getProfileResponses());
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
            usersList.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFailure(Call<FollowingListData> call, Throwable t) {
            usersList.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Needs both a non-null body and a body response code of 200 with status true; only the first
     * channel entry is read, and its hosted customers become the rows.
     */
    public Callback<ChannelIdsResponse> channelCallback = new Callback<ChannelIdsResponse>() {
        @Override
        public void onResponse(Call<ChannelIdsResponse> call, Response<ChannelIdsResponse> response) {
            ChannelIdsResponse response1 = response.body();
            if (response1 != null) {
                boolean status = response1.isStatus();
                if (response1.getResponse() == 200 && status) {
                    usersList.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    profiles.clear();
                    ArrayList<ChannelIdsValue> channelIdsValues = response1.getChannelIdsData()
                            .getChannelIdsValues();
                    ChannelIdsValue channelIdsValue = channelIdsValues.get(0);
                    if (channelIdsValue.getHostedCustomers().size() != 0) {
                        profiles.addAll(channelIdsValue.getHostedCustomers());
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
            usersList.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFailure(Call<ChannelIdsResponse> call, Throwable t) {
            usersList.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_followersfollowing;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        //get profile id from intent
        profileId = getIntent().getLongExtra("profile_id", 0L);
        channelId = getIntent().getLongExtra("channel_id", 0L);
        // This string picks the header text and the request, and it is also passed to the adapter.
        type = getIntent().getStringExtra("type");

        View dashLayout = findViewById(R.id.dashboard_bar);
        View commentBar = findViewById(R.id.comment_bar);

        // The comment bar supplies the back button and header used on this screen, so it is shown
        // while the dashboard bar is hidden.
        dashLayout.setVisibility(View.GONE);
        commentBar.setVisibility(View.VISIBLE);

        backButton = findViewById(R.id.comment_back_btn);
        header = findViewById(R.id.comment_header);

        //set header heading
        if (type.equals("follower"))
            header.setText("Followers List");
        else if (type.equals("following"))
            header.setText("Following List");
        else if (type.equals("users"))
            header.setText("Users List");
        else
            header.setText("Followers List");

        profiles = new ArrayList<>();
        usersList = findViewById(R.id.users_list);
        ProgressBar progressBar = findViewById(R.id.progress_bar);
        backButton = findViewById(R.id.comment_back_btn);
        noDataLayout = findViewById(R.id.no_data_layout);

        // The activity is passed in as the SmsSendListener, so the adapter can call sendSms with a
        // type string to reload the list.
        adapter = new UserListAdapter(this, profiles, type, this, profileId);
        usersList.setAdapter(adapter);

        backButton.setOnClickListener(this);
    }

    // Views are set up in onCreate
    @Override
    public void initViews() {
    }

    @Override
    public void sendSms(String phoneNumber) {
        // The argument is matched against the same type strings as in onResume; "users" loads
        // channel customers, and any unmatched value loads channel followers through
        // followersCallback.
        if (phoneNumber.equals("follower")) {
            ApiClient.getInstance().getApi()
                    .getFollowerListById(profileId, AppPreferences.getInstance(this).getCustomerId()).enqueue(followersCallback);
        } else if (phoneNumber.equals("following")) {
            ApiClient.getInstance().getApi()
                    .getFollowingListById(profileId, AppPreferences.getInstance(this).getCustomerId())
                    .enqueue(followingCallback);
        } else if (phoneNumber.equals("users")) {
            ApiClient.getInstance().getApi()
                    .getChannelById(channelId, AppPreferences.getInstance(this).getCustomerId())
                    .enqueue(channelCallback);
        } else {
            ApiClient.getInstance().getApi()
                    .getFollowerByChannel(channelId, AppPreferences.getInstance(this).getCustomerId())
                    .enqueue(followersCallback);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.comment_back_btn) {
            onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When offline, no request is sent and the empty layout is shown instead of the
        // list.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // This runs on every resume, so the list is fetched again each time the screen returns
            // to the foreground.
            if (type.equals("follower")) {
                ApiClient.getInstance().getApi()
                        .getFollowerListById(profileId, AppPreferences.getInstance(this).getCustomerId()).enqueue(followersCallback);
            } else if (type.equals("following")) {
                ApiClient.getInstance().getApi()
                        .getFollowingListById(profileId, AppPreferences.getInstance(this).getCustomerId())
                        .enqueue(followingCallback);
            } else if (type.equals("users")) {
                ApiClient.getInstance().getApi()
                        .getChannelById(channelId, AppPreferences.getInstance(this).getCustomerId())
                        .enqueue(channelCallback);
            } else {
                ApiClient.getInstance().getApi()
                        .getFollowerByChannel(channelId, AppPreferences.getInstance(this).getCustomerId())
                        .enqueue(followersCallback);
            }
        } else {
            usersList.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }
}
