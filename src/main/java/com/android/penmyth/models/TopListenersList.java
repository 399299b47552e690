/*
 * Wraps one list of ProfileDetails entries for top listeners, which stays null until set.
 */
package com.android.penmyth.models;

import java.util.ArrayList;

public class TopListenersList {

    public ArrayList<ProfileDetails> topListenersList;

    public ArrayList<ProfileDetails> getTopListenersList() {
        return topListenersList;
    }

    public void setTopListenersList(ArrayList<ProfileDetails> topListenersList) {
        this.topListenersList = topListenersList;
    }

}
