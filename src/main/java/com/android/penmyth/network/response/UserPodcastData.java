/*
 * Describes a user as a nested object, such as the replying user of a comment: id, follow flags,
 * phone, a URL and a user name. Gson fills it from the named keys. It is Parcelable so that it can
 * be passed between Android components, and it writes customerId, followedByMe, phone, url and
 * userName in that order.
 */
package com.android.penmyth.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.network.parcel.UserPodcastDataCreator;
import com.google.gson.annotations.SerializedName;

public class UserPodcastData implements Parcelable {

  @SerializedName("CustomerId")
  public long customerId;

  @SerializedName("isFollowedByMe")
  public boolean followedByMe;

  @SerializedName("Phone")
  public String phone;

  @SerializedName("Url")
  public String url;

  @SerializedName("UserName")
  public String userName;

  // Not written to or read from the parcel.
  @SerializedName("isFollowToMe")
  public boolean isFollowedToMe;

  public UserPodcastData() {
  }

  /**
   * Reads the five values in the same order that writeToParcel writes them; adding a field to the
   * parcel means adding it at the same position in both methods.
   */
  public UserPodcastData(Parcel in) {
    customerId = in.readLong();
    // The flag comes back from one byte: 1 was written for true, and any non-zero byte gives true.
    followedByMe = in.readByte() != 0;
    phone = in.readString();
    url = in.readString();
    userName = in.readString();
  }

  public static final Creator<UserPodcastData> CREATOR = new UserPodcastDataCreator();

  public long getCustomerId() {
    return customerId;
  }

  public String getPhone() {
    return phone;
  }

  public String getUrl() {
    return url;
  }

  public String getUserName() {
    return userName;
  }

  public boolean isFollowedByMe() {
    return followedByMe;
  }

  public boolean isFollowedToMe() {
    return isFollowedToMe;
  }

  public void setCustomerId(long customerId) {
    this.customerId = customerId;
  }

  public void setFollowedByMe(boolean followedByMe) {
    this.followedByMe = followedByMe;
  }

  public void setFollowedToMe(boolean followedToMe) {
    isFollowedToMe = followedToMe;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(customerId);
    dest.writeByte((byte) (followedByMe ? 1 : 0));
    dest.writeString(phone);
    dest.writeString(url);
    dest.writeString(userName);
  }
}
