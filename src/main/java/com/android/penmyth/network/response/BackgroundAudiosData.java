/*
 * Wraps the "Data" array of the background-audio reply as a list of BackgroundAudios; the list is
 * null when the key is absent and empty when the array is empty.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BackgroundAudiosData {
    @SerializedName("Data")
    public ArrayList<BackgroundAudios> backgroundAudios;

    public ArrayList<BackgroundAudios> getBackgroundAudios() {
        return backgroundAudios;
    }

    public void setBackgroundAudios(ArrayList<BackgroundAudios> backgroundAudios) {
        this.backgroundAudios = backgroundAudios;
    }
}
