/*
 * Wraps the "Value" array of a top-listeners reply, which Gson turns into a list of
 * TopListenersValues, each pairing a profile with a play time.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopListenersData {

  @SerializedName("Value")
  public ArrayList<TopListenersValues> topListenersValues;

  public ArrayList<TopListenersValues> getTopListenersValues() {
    return topListenersValues;
  }

  public void setTopListenersValues(ArrayList<TopListenersValues> topListenersValues) {
    this.topListenersValues = topListenersValues;
  }
}
