/*
 * Wraps one list of ProfileDetails entries for followed podcasters, which stays null until set.
 */
package com.android.penmyth.models;

import java.util.ArrayList;

public class YourPodcastersList {

    public ArrayList<ProfileDetails> podcasterYouFollowList;

    public ArrayList<ProfileDetails> getPodcasterYouFollowList() {
        return podcasterYouFollowList;
    }

    public void setPodcasterYouFollowList(ArrayList<ProfileDetails> podcasterYouFollowList) {
        this.podcasterYouFollowList = podcasterYouFollowList;
    }


}
