/*
 * Wraps one list of StoriesData entries, which stays null until set.
 */
package com.android.penmyth.models;

import java.util.ArrayList;

public class StoriesList {

    public ArrayList<StoriesData> storiesDataList;

    public ArrayList<StoriesData> getStoriesDataList() {
        return storiesDataList;
    }

    public void setStoriesDataList(ArrayList<StoriesData> storiesDataList) {
        this.storiesDataList = storiesDataList;
    }

}
