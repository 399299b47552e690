/*
 * Holds a user's account details as Gson parses them: names, contact data, birth date, linked
 * social ids, follower and following lists, and play totals. It is a plain holder whose accessors
 * read and assign fields without checks. Several accessor names differ from their field names, so
 * callers must use the accessor names as written.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserInfo {

  @SerializedName("CustomerID")
  public long customerId;

  @SerializedName("UserName")
  public String userName;

  @SerializedName("LastName")
  public String lastName;

  /**
   * The key here is lowercase "file", unlike the capitalised keys around it, so the JSON must use
   * that exact spelling.
   */
  @SerializedName("file")
  public String file;

  /**
   * EmailToValidate is kept apart from Email; both may be present, and neither setter touches the
   * other.
   */
  @SerializedName("EmailToValidate")
  public String emailToValidate;

  @SerializedName("IsNotify")
  public boolean isNotify;

  @SerializedName("Phone")
  public String phone;

  @SerializedName("FirstName")
  public String firstName;

  @SerializedName("isVerified")
  public boolean isVerified;

  @SerializedName("JoinDate")
  public String joinDate;

  @SerializedName("Email")
  public String email;

  @SerializedName("Gender")
  public String gender;

  /**
   * The birth date comes as three separate strings for day, month and year; nothing here joins or
   * checks them, so an absent part stays null.
   */
  @SerializedName("DateOfBirthDay")
  public String dateOfBirthdayDay;

  @SerializedName("DateOfBirthMonth")
  public String dateOfBirthdayMonth;

  @SerializedName("DateOfBirthYear")
  public String dateOfBirthdayYear;

  /**
   * Followers and Following are nested arrays parsed into lists of FollowersData and
   * FollowingData; a missing key leaves the list null rather than empty.
   */
  @SerializedName("Followers")
  public ArrayList<FollowersData> followers;

  @SerializedName("Following")
  public ArrayList<FollowingData> following;

  /**
   * The JSON key is "AvtarUrl", and getAvtarURL and setAvtarURL read and write this field.
   */
  @SerializedName("AvtarUrl")
  public String avtarUrl;

  @SerializedName("FbId")
  public String fbId;

  @SerializedName("InstGramId")
  public String instagramId;

  @SerializedName("TotalPodCast")
  public long totalPodcast;

  /**
   * TotalPlay is numeric and TotalPlayChar is a separate string, so updating one through its
   * setter leaves the other unchanged.
   */
  @SerializedName("TotalPlay")
  public long totalPlay;

  @SerializedName("TotalPlayChar")
  public String totalPlayChar;

  public String getAvtarURL() {
    return avtarUrl;
  }

  public long getCustomerId() {
    return customerId;
  }

  /**
   * Returns the year part; the year accessors are spelled getDateOfBirtdayYear and
   * setDateOfBirtdayYear, unlike the day and month ones.
   */
  public String getDateOfBirtdayYear() {
    return dateOfBirthdayYear;
  }

  public String getDateOfBirthdayDay() {
    return dateOfBirthdayDay;
  }

  public String getDateOfBirthdayMonth() {
    return dateOfBirthdayMonth;
  }

  public String getEmail() {
    return email;
  }

  public String getEmailToValidate() {
    return emailToValidate;
  }

  public String getFbId() {
    return fbId;
  }

  public String getFile() {
    return file;
  }

  public String getFirstName() {
    return firstName;
  }

  public ArrayList<FollowersData> getFollowersData() {
    return followers;
  }

  public ArrayList<FollowingData> getFollowingData() {
    return following;
  }

  public String getGender() {
    return gender;
  }

  public String getInstagramId() {
    return instagramId;
  }

  public String getJoinDate() {
    return joinDate;
  }

  public String getLastName() {
    return lastName;
  }

  public String getPhone() {
    return phone;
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

  public String getUserName() {
    return userName;
  }

  public boolean isNotify() {
    return isNotify;
  }

  public boolean isVerified() {
    return isVerified;
  }

  public void setAvtarURL(String avtarURL) {
    this.avtarUrl = avtarURL;
  }

  public void setCustomerId(long customerId) {
    this.customerId = customerId;
  }

  public void setDateOfBirtdayYear(String dateOfBirtdayYear) {
    this.dateOfBirthdayYear = dateOfBirtdayYear;
  }

  public void setDateOfBirthdayDay(String dateOfBirthdayDay) {
    this.dateOfBirthdayDay = dateOfBirthdayDay;
  }

  public void setDateOfBirthdayMonth(String dateOfBirthdayMonth) {
    this.dateOfBirthdayMonth = dateOfBirthdayMonth;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setEmailToValidate(String emailToValidate) {
    this.emailToValidate = emailToValidate;
  }

  public void setFbId(String fbId) {
    this.fbId = fbId;
  }

  public void setFile(String file) {
    this.file = file;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public void setFollowersData(ArrayList<FollowersData> followers) {
    this.followers = followers;
  }

  public void setFollowingData(ArrayList<FollowingData> following) {
    this.following = following;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  public void setInstagramId(String instagramId) {
    this.instagramId = instagramId;
  }

  public void setJoinDate(String joinDate) {
    this.joinDate = joinDate;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public void setNotify(boolean notify) {
    isNotify = notify;
  }

  public void setPhone(String phone) {
    this.phone = phone;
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

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public void setVerified(boolean verified) {
    isVerified = verified;
  }
}
