/*
 * Groups the three result lists of a search (podcasts, channels and user profiles), each filled by
 * Gson from its own JSON key. When parceled, podcasts and profiles go through their CREATORs as
 * typed lists, while channels use the generic writeList and readList. The Parcel order is
 * podcasts, profiles, channels, which differs from the order in which the fields are declared.
 */
package com.android.penmyth.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.network.parcel.SearchTermValuesCreator;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchTermValues implements Parcelable {

  @SerializedName("PodCastList")
  public ArrayList<PodcastValues> podcastList;

  @SerializedName("Channels")
  public ArrayList<ChannelIdsValue> channelData;

  @SerializedName("UserProfilesList")
  public ArrayList<UserProfileListData> userProfileListData;

  public SearchTermValues() {
  }

  /**
   * readList appends into an existing list, which is why channelData is created empty first; the
   * three reads follow the same order as the three writes.
   */
  public SearchTermValues(Parcel in) {
    podcastList = in.createTypedArrayList(PodcastValues.CREATOR);
    userProfileListData = in.createTypedArrayList(UserProfileListData.CREATOR);
    channelData = new ArrayList<>();
    in.readList(channelData, ChannelIdsValue.class.getClassLoader());
  }

  public static final Creator<SearchTermValues> CREATOR = new SearchTermValuesCreator();

  public ArrayList<ChannelIdsValue> getChannelData() {
    return channelData;
  }

  public ArrayList<PodcastValues> getPodcastValues() {
    return podcastList;
  }

  public ArrayList<UserProfileListData> getUserProfileListData() {
    return userProfileListData;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public void setChannelData(ArrayList channelData) {
    this.channelData = channelData;
  }

  public void setPodcastValues(ArrayList<PodcastValues> podcastList) {
    this.podcastList = podcastList;
  }

  public void setUserProfileListData(ArrayList<UserProfileListData> userProfileListData) {
    this.userProfileListData = userProfileListData;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(podcastList);
    dest.writeTypedList(userProfileListData);
    dest.writeList(channelData);
  }
}
