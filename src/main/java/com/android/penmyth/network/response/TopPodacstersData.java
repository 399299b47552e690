/*
 * Wraps the "Value" array of a top-podcasters reply, which Gson turns directly into a list of
 * ProfileResponse objects.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopPodacstersData {

  @SerializedName("Value")
  public ArrayList<ProfileResponse> profileResponses;

  public ArrayList<ProfileResponse> getProfileResponses() {
    return profileResponses;
  }

  public void setProfileResponses(ArrayList<ProfileResponse> profileResponses) {
    this.profileResponses = profileResponses;
  }
}
