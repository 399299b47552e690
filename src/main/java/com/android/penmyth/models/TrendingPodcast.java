/*
 * Wraps one list of PodcastValues entries for trending podcasts. It has no JSON key mapping,
 * unlike TrendingSongData.
 */
package com.android.penmyth.models;

import com.android.penmyth.network.response.PodcastValues;

import java.util.ArrayList;

public class TrendingPodcast {

    public ArrayList<PodcastValues> podcastValues;

    public ArrayList<PodcastValues> getPodcastValues() {
        return podcastValues;
    }

    public void setPodcastValues(ArrayList<PodcastValues> podcastValues) {
        this.podcastValues = podcastValues;
    }


}
