/*
 * Wraps one list of ProfileDetails channel entries, which stays null until set.
 */
package com.android.penmyth.models;

import java.util.ArrayList;

public class SeeMoreListData {

    public ArrayList<ProfileDetails> channelsList;

    public ArrayList<ProfileDetails> getChannelsList() {
        return channelsList;
    }

    public void setChannelsList(ArrayList<ProfileDetails> channelsList) {
        this.channelsList = channelsList;
    }

}
