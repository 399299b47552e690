/*
 * Holds only a title string.
 */
package com.android.penmyth.models;

public class ListenPodcastsData {

    public String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
