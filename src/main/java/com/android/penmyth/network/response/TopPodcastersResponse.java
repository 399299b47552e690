/*
 * Adds the top-podcasters payload under "Data" to the inherited BaseResponse fields; the accessors
 * are named getPodacstersData and setPodacstersData.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

public class TopPodcastersResponse extends BaseResponse {

  @SerializedName("Data")
  public TopPodacstersData topPodcastersData;

  public TopPodacstersData getPodacstersData() {
    return topPodcastersData;
  }

  public void setPodacstersData(TopPodacstersData topPodacstersData) {
    this.topPodcastersData = topPodacstersData;
  }
}
