/*
 * Pairs a listener's full ProfileResponse, taken from the lowercase "customer" key, with a total
 * play time in seconds. Its Parcel form is the nested profile followed by one long.
 */
package com.android.penmyth.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.network.parcel.TopListenersValuesCreator;
import com.google.gson.annotations.SerializedName;

public class TopListenersValues implements Parcelable {

  @SerializedName("customer")
  public ProfileResponse profileResponse;

  @SerializedName("totalSecondsPlay")
  public long totalPlaySeconds;

  public TopListenersValues() {
  }

  /**
   * Reads in write order: first the profile, through readParcelable with the ProfileResponse class
   * loader, which yields null if null was written, then the seconds as a long.
   */
  public TopListenersValues(Parcel in) {
    profileResponse = in.readParcelable(ProfileResponse.class.getClassLoader());
    totalPlaySeconds = in.readLong();
  }

  public static final Creator<TopListenersValues> CREATOR = new TopListenersValuesCreator();

  public ProfileResponse getProfileResponse() {
    return profileResponse;
  }

  public long getTotalPlaySeconds() {
    return totalPlaySeconds;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public void setProfileResponse(ProfileResponse profileResponse) {
    this.profileResponse = profileResponse;
  }

  public void setTotalPlaySeconds(long totalPlaySeconds) {
    this.totalPlaySeconds = totalPlaySeconds;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(profileResponse, flags);
    dest.writeLong(totalPlaySeconds);
  }
}
