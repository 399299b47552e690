/*
 * Holds one user profile as the server sends it and carries it between Android components. Gson
 * fills the public fields by matching each JSON key named in @SerializedName. The Parcel
 * constructor and writeToParcel copy every field to and from a Parcel in one fixed sequence, so
 * both must list the fields in the same order and with the same types. The nested podcast list is
 * flattened through PodcastValues.CREATOR, and the getters and setters only read or replace fields
 * without checks.
 */
package com.android.penmyth.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.network.parcel.ProfileResponseCreator;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProfileResponse implements Parcelable {

  @SerializedName("Email")
  public String email;

  @SerializedName("Gender")
  public String gender;

  /**
   * The JSON key is "Id", and the accessors for this field are getId and setId rather than names
   * built from profileId.
   */
  @SerializedName("Id")
  public long profileId;

  @SerializedName("isVerified")
  public boolean verified;

  @SerializedName("IsYourFollower")
  public boolean yourFollower;

  @SerializedName("IsYouFollowing")
  public boolean yourFollowing;

  @SerializedName("Name")
  public String name;

  @SerializedName("Phone")
  public String phone;

  @SerializedName("PodCasts")
  public ArrayList<PodcastValues> podcastValues;

  @SerializedName("ProfilePicture")
  public String profilePicture;

  @SerializedName("TotalFollowers")
  public long totalFollowers;

  @SerializedName("TotalFollowing")
  public long totalFollowing;

  /**
   * TotalPlay arrives as a number and TotalPlayChar as a separate string; neither is derived from
   * the other here, so a setter that changes one leaves the other as it was.
   */
  @SerializedName("TotalPlay")
  public long totalPlay;

  @SerializedName("TotalPlayChar")
  public String totalPlayChar;

  @SerializedName("TotalPodCast")
  public long totalPodcast;

  @SerializedName("UserName")
  public String username;

  @SerializedName("Online")
  public boolean online;

  @SerializedName("IsBlockedByYou")
  public boolean blockedByMe;

  @SerializedName("IsYouBlockedHisNotification")
  public boolean blockNotification;

  public ProfileResponse() {
  }

  /**
   * Reads the fields back in exactly the order writeToParcel wrote them; a read that is moved or
   * added without the matching write shifts every later value, for example a long read where a
   * string was written. A null string or a null typed list comes back as null, since
   * writeTypedList marks a null list and createTypedArrayList returns null for that mark.
   */
  public ProfileResponse(Parcel in) {
    email = in.readString();
    gender = in.readString();
    profileId = in.readLong();
    // Each boolean travels as one byte: true was written as 1, and any non-zero byte reads back as
    // true, so 1 gives true and 0 gives false.
    verified = in.readByte() != 0;
    yourFollower = in.readByte() != 0;
    yourFollowing = in.readByte() != 0;
    name = in.readString();
    phone = in.readString();
    podcastValues = in.createTypedArrayList(PodcastValues.CREATOR);
    profilePicture = in.readString();
    totalFollowers = in.readLong();
    totalFollowing = in.readLong();
    totalPlay = in.readLong();
    totalPlayChar = in.readString();
    totalPodcast = in.readLong();
    username = in.readString();
    online = in.readByte() != 0;
    blockedByMe = in.readByte() != 0;
    blockNotification = in.readByte() != 0;
  }

  /**
   * Android finds this public static field by name when unparceling, and TopListenersValues relies
   * on it through readParcelable.
   */
  public static final Creator<ProfileResponse> CREATOR = new ProfileResponseCreator();

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(email);
    dest.writeString(gender);
    dest.writeLong(profileId);
    dest.writeByte((byte) (verified ? 1 : 0));
    dest.writeByte((byte) (yourFollower ? 1 : 0));
    dest.writeByte((byte) (yourFollowing ? 1 : 0));
    dest.writeString(name);
    dest.writeString(phone);
    dest.writeTypedList(podcastValues);
    dest.writeString(profilePicture);
    dest.writeLong(totalFollowers);
    dest.writeLong(totalFollowing);
    dest.writeLong(totalPlay);
    dest.writeString(totalPlayChar);
    dest.writeLong(totalPodcast);
    dest.writeString(username);
    dest.writeByte((byte) (online ? 1 : 0));
    dest.writeByte((byte) (blockedByMe ? 1 : 0));
    dest.writeByte((byte) (blockNotification ? 1 : 0));
  }

  public String getEmail() {
    return email;
  }

  public String getGender() {
    return gender;
  }

  public long getId() {
    return profileId;
  }

  public boolean isVerified() {
    return verified;
  }

  public boolean isYourFollower() {
    return yourFollower;
  }

  public boolean isYourFollowing() {
    return yourFollowing;
  }

  public String getName() {
    return name;
  }

  public String getPhone() {
    return phone;
  }

  public ArrayList<PodcastValues> getPodcastValues() {
    return podcastValues;
  }

  public String getProfilePicture() {
    return profilePicture;
  }

  public long getTotalFollowers() {
    return totalFollowers;
  }

  public long getTotalFollowing() {
    return totalFollowing;
  }

  public long getTotalPlay() {
    return totalPlay;
  }

  public String getTotalPlayChar() {
    return totalPlayChar;
  }

  public long getTotalPodcast() {
    return totalPodcast;
  }

  public String getUsername() {
    return username;
  }

  public boolean isOnline() {
    return online;
  }

  public boolean isBlockedByMe() {
    return blockedByMe;
  }

  public boolean isBlockNotification() {
    return blockNotification;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  public void setId(long id) {
    this.profileId = id;
  }

  public void setVerified(boolean verified) {
    this.verified = verified;
  }

  public void setYourFollower(boolean yourFollower) {
    this.yourFollower = yourFollower;
  }

  public void setYourFollowing(boolean yourFollowing) {
    this.yourFollowing = yourFollowing;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setPodcastValues(ArrayList<PodcastValues> podcastValues) {
    this.podcastValues = podcastValues;
  }

  public void setProfilePicture(String profilePicture) {
    this.profilePicture = profilePicture;
  }

  public void setTotalFollowers(long totalFollowers) {
    this.totalFollowers = totalFollowers;
  }

  public void setTotalFollowing(long totalFollowing) {
    this.totalFollowing = totalFollowing;
  }

  public void setTotalPlay(long totalPlay) {
    this.totalPlay = totalPlay;
  }

  public void setTotalPlayChar(String totalPlayChar) {
    this.totalPlayChar = totalPlayChar;
  }

  public void setTotalPodcast(long totalPodcast) {
    this.totalPodcast = totalPodcast;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public void setOnline(boolean online) {
    this.online = online;
  }

  public void setBlockedByMe(boolean blockedByMe) {
    this.blockedByMe = blockedByMe;
  }

  public void setBlockNotification(boolean blockNotification) {
    this.blockNotification = blockNotification;
  }
}
