/*
 * Turns the "Value" array of a likes reply into LikesValues items; LikesResponse reaches it
 * through "Data".
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LikesData {
    @SerializedName("Value")
    public ArrayList<LikesValues> likesValues;

    public ArrayList<LikesValues> getLikesValues() {
        return likesValues;
    }

    public void setLikesValues(ArrayList<LikesValues> likesValues) {
        this.likesValues = likesValues;
    }
}
