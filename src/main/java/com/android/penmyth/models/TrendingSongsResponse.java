/*
 * Response type that adds, to the fields it inherits from BaseResponse, a TrendingSongData payload
 * that Gson reads from the JSON key "Data".
 */
package com.android.penmyth.models;

import com.android.penmyth.network.response.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class TrendingSongsResponse extends BaseResponse {

    @SerializedName("Data")
    public TrendingSongData trendingSongData;

    public TrendingSongData getTrendingSongData() {
        return trendingSongData;
    }

    public void setTrendingSongData(TrendingSongData trendingSongData) {
        this.trendingSongData = trendingSongData;
    }
}
