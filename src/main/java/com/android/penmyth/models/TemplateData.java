/*
 * Holds a description along with like and podcast counts, both plain ints that start at 0.
 */
package com.android.penmyth.models;

public class TemplateData {

    public String description;
    public int likes, podcastCount;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getPodcastCount() {
        return podcastCount;
    }

    public void setPodcastCount(int podcastCount) {
        this.podcastCount = podcastCount;
    }
}
