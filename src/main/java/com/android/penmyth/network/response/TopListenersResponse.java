/*
 * Adds the top-listeners payload under the "Data" key to the inherited BaseResponse fields; the
 * list sits inside TopListenersData.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

public class TopListenersResponse extends BaseResponse {

  @SerializedName("Data")
  public TopListenersData topListenersData;

  public TopListenersData getTopListenersData() {
    return topListenersData;
  }

  public void setTopListenersData(TopListenersData topListenersData) {
    this.topListenersData = topListenersData;
  }
}
