/*
 * Adds to BaseResponse the "HashTags" array, which is read directly as HashTagsValues with no
 * wrapping "Value" object.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HashTagsResponse extends BaseResponse {
    @SerializedName("HashTags")
    public ArrayList<HashTagsValues> hashTagsValues;

    public ArrayList<HashTagsValues> getHashTagsValues() {
        return hashTagsValues;
    }

    public void setHashTagsValues(ArrayList<HashTagsValues> hashTagsValues) {
        this.hashTagsValues = hashTagsValues;
    }
}
