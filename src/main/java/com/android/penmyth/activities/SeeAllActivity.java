/*
 * Shows a list of podcaster profiles or top listeners for one section, picked by the intent's
 * "type" string, which is also shown as the header. The lists from the intent are handed to a
 * single adapter, and every onResume calls sendSms(type), which sends one of three requests chosen
 * by exact string match. Each callback clears and refills the list that the adapter already holds,
 * notifies the adapter, and switches between the list and the no-data layout. The activity passes
 * itself to the adapter as its SmsSendListener.
 */
package com.android.penmyth.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.penmyth.network.response.ProfileResponse;
import com.android.penmyth.network.response.TopListenersData;
import com.android.penmyth.network.response.TopListenersResponse;
import com.android.penmyth.network.response.TopListenersValues;
import com.android.penmyth.network.response.TopPodacstersData;
import com.android.penmyth.network.response.TopPodcastersResponse;
import com.penmyth.app.R;

import app.podcast.ui.UserAndTopListenersAdapter;
import app.database.AppPreferences;
import app.listener.SmsSendListener;
import app.network.ApiClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SeeAllActivity extends BaseActivity implements View.OnClickListener,SmsSendListener{

    /**
     * Built once in onCreate over both lists, so the callbacks must change those lists in place
     * and then call notifyDataSetChanged for the rows to refresh.
     */
    public UserAndTopListenersAdapter adapter;

    /**
     * Read from the intent and shared with the adapter; trendingCallback and followedCallback
     * replace its contents but never the list object itself.
     */
    public ArrayList<ProfileResponse> profiles;
    /**
     * Read from the intent and shared with the adapter in the same way; only topListenersCallback
     * refills it.
     */
    public ArrayList<TopListenersValues> topListeners;
    /**
     * Shown as the header and used by sendSms to pick the request, so it must equal one of three
     * literal strings exactly or no request is sent.
     */
    public String type;
    public ListView podcastList;
    public TextView header;
    public View noDataLayout;

    /**
     * Handles the "Trending Users" request. A null body changes nothing, a false status only shows
     * a toast and keeps the old rows, and null data shows the no-data layout.
     */
    public Callback<TopPodcastersResponse> trendingCallback=new Callback<TopPodcastersResponse>() {
        @Override
        public void onResponse(Call<TopPodcastersResponse> call, Response<TopPodcastersResponse> response) {

            if(response.body()!=null){
                boolean status=response.body().isStatus();
                if(status) {
                    TopPodacstersData topPodacstersData = response.body().getPodacstersData();
                    if (topPodacstersData != null) {
                        // Clearing and then adding keeps the same list object that the adapter
                        // reads, so the new rows appear after the notify call.
                        profiles.clear();
                        profiles.addAll(topPodacstersData.getProfileResponses());
                        adapter.notifyDataSetChanged();
                        noDataLayout.setVisibility(View.GONE);
                        podcastList.setVisibility(View.VISIBLE);
                    }
                    else{
                        noDataLayout.setVisibility(View.VISIBLE);
                        podcastList.setVisibility(View.GONE);
                    }
                }
                else
                    Toast.makeText(SeeAllActivity.this, "Unable to fetch top podcasters", Toast.LENGTH_SHORT).show();

            }
        }

        @Override
        public void onFailure(Call<TopPodcastersResponse> call, Throwable t) {
            Toast.makeText(SeeAllActivity.this, "Unable to fetch top podcasters", Toast.LENGTH_SHORT).show();
            // A failed refresh hides the list only when it is empty, so rows from the intent or
            // from an earlier response stay on screen.
            if(profiles.isEmpty()){
                noDataLayout.setVisibility(View.VISIBLE);
                podcastList.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Handles the "Podcasters you followed" request; onResponse works like trendingCallback, but
     * onFailure shows no toast.
     */
    public Callback<TopPodcastersResponse> followedCallback=new Callback<TopPodcastersResponse>() {
        @Override
        public void onResponse(Call<TopPodcastersResponse> call, Response<TopPodcastersResponse> response) {

            if(response.body()!=null){
                boolean status=response.body().isStatus();
                if(status) {
                    TopPodacstersData topPodacstersData = response.body().getPodacstersData();
                    if (topPodacstersData != null) {
                        profiles.clear();
                        profiles.addAll(topPodacstersData.getProfileResponses());
                        adapter.notifyDataSetChanged();
                        noDataLayout.setVisibility(View.GONE);
                        podcastList.setVisibility(View.VISIBLE);
                    }
                    else{
                        noDataLayout.setVisibility(View.VISIBLE);
                        podcastList.setVisibility(View.GONE);
                    }
                }
                else
                    Toast.makeText(SeeAllActivity.this, "Unable to fetch top podcasters", Toast.LENGTH_SHORT).show();

            }
        }

        @Override
        public void onFailure(Call<TopPodcastersResponse> call, Throwable t) {
            // Acts only when exactly one profile remains: that row is cleared and the no-data
            // layout shown. With zero or two profiles, for example, nothing changes.
            if(profiles.size()==1){
                profiles.clear();
                adapter.notifyDataSetChanged();
                noDataLayout.setVisibility(View.VISIBLE);
                podcastList.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Like the podcaster callbacks but fills topListeners; its toasts reuse the top-podcasters
     * message.
     */
    public Callback<TopListenersResponse> topListenersCallback=new Callback<TopListenersResponse>() {
        @Override
        public void onResponse(Call<TopListenersResponse> call, Response<TopListenersResponse> response) {
            if(response.body() != null){
                TopListenersResponse body=response.body();
                if(body.isStatus()){
                    TopListenersData topListenersData=body.getTopListenersData();
                    if(topListenersData != null){
                        topListeners.clear();
                        topListeners.addAll(topListenersData.getTopListenersValues());
                        adapter.notifyDataSetChanged();
                        noDataLayout.setVisibility(View.GONE);
                        podcastList.setVisibility(View.VISIBLE);
                    }
                    else{
                        noDataLayout.setVisibility(View.VISIBLE);
                        podcastList.setVisibility(View.GONE);
                    }
                }
                else
                    Toast.makeText(SeeAllActivity.this, "Unable to fetch top podcasters", Toast.LENGTH_SHORT).show();

            }
        }

        @Override
        public void onFailure(Call<TopListenersResponse> call, Throwable t) {
            Toast.makeText(SeeAllActivity.this, "Unable to fetch top podcasters", Toast.LENGTH_SHORT).show();
            if(topListeners.isEmpty()){
                noDataLayout.setVisibility(View.VISIBLE);
                podcastList.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void sendSms(String type) {
        Call<TopListenersResponse> call;

        if(type.equals("Top Listeners")) {
            // Each of the three requests sends the customer id stored in AppPreferences.
            call = ApiClient.getInstance().getApi().getTopListeners(AppPreferences.getInstance(this).getCustomerId());
            call.enqueue(topListenersCallback);
        }
        else if(type.equals("Podcasters you followed")){
            Call<TopPodcastersResponse> followedCall = ApiClient.getInstance().getApi().getPodcastersIFollow(AppPreferences.getInstance(SeeAllActivity.this).getCustomerId());
            followedCall.enqueue(followedCallback);
        }
        else if(type.equals("Trending Users")) {
            Call<TopPodcastersResponse>trendingCall = ApiClient.getInstance().getApi().getTopPodcasters(AppPreferences.getInstance(SeeAllActivity.this).getCustomerId());
            trendingCall.enqueue(trendingCallback);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_seeall;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        profiles=getIntent().getParcelableArrayListExtra("data");
        topListeners = getIntent().getParcelableArrayListExtra("top_listener_data");
        // These three extras are read before the adapter is built because the adapter takes them
        // as constructor arguments.
        type=getIntent().getStringExtra("type");

        View dashBar=findViewById(R.id.dashboard_bar);
        View searchBar=findViewById(R.id.hashtags_category_bar);
        View back=findViewById(R.id.hashtags_category_back_btn);

        // The dashboard bar is hidden and the category bar is reused as this screen's title bar,
        // with its back button and header text.
        dashBar.setVisibility(View.GONE);
        searchBar.setVisibility(View.VISIBLE);

        back.setOnClickListener(this);

        podcastList= findViewById(R.id.podcast_list);
        ProgressBar pb= findViewById(R.id.progress_bar);

        header= findViewById(R.id.hashtags_category_header);
        noDataLayout=findViewById(R.id.no_data_layout);

        // Receives both lists, the type and this activity as its SmsSendListener.
        adapter = new UserAndTopListenersAdapter(this, profiles, topListeners, type, this);
        podcastList.setAdapter(adapter);
        header.setText(type);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.hashtags_category_back_btn:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the intent data is shown first and is then replaced when a
        // response arrives.
        sendSms(type);
    }
}
