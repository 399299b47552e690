package com.android.penmyth.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.penmyth.network.response.PodcastValues;
import com.penmyth.app.R;

import app.podcast.ui.TrendingPodcastAdapter;

import java.util.ArrayList;

/**
 * "See all" of the home screen's trending songs. The "data" extra holds the section's podcasts; a
 * tap on a row plays the list from that row (TrendingPodcastAdapter's play listener).
 */
public class TrendingSongsSeeAllActivity extends BaseActivity implements View.OnClickListener {

    public ArrayList<PodcastValues> podcasts;
    public ListView podcastList;
    public TrendingPodcastAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_trending_seeall;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        podcasts = getIntent().getParcelableArrayListExtra("data");

        findViewById(R.id.hashtags_category_back_btn).setOnClickListener(this);
        podcastList = findViewById(R.id.podcast_list);
        adapter = new TrendingPodcastAdapter(this, podcasts);
        podcastList.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.hashtags_category_back_btn) {
            onBackPressed();
        }
    }
}
