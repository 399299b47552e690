/*
 * Holds one user's profile as parsed by Gson from JSON keys such as "UserName", "TotalFollowers"
 * and "Id", and lets it travel between Android components as a Parcelable. Each field has a plain
 * getter and setter and no checks, so any value the server sends, null included, passes through
 * unchanged. writeToParcel and the Parcel constructor are a matched pair: they write and read the
 * same eighteen fields in the same order, and the static CREATOR is how Android rebuilds the
 * object on the receiving side.
 */
package com.android.penmyth.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.network.parcel.UserProfileListDataCreator;
import com.google.gson.annotations.SerializedName;

/**
 * Fields are public, so code may read or write them directly as well as through the accessors.
 */
public class UserProfileListData implements Parcelable {
    @SerializedName("DateOfBirthYear")
    public String dateOfBirthYear;

    @SerializedName("DateOfBirthDay")
    public String dateOfBirthDay;

    @SerializedName("DateOfBirthMonth")
    public String dateOfBirthMonth;

    @SerializedName("EmailId")
    public String email;


    @SerializedName("file")
    public String file;

    @SerializedName("Gender")
    public String gender;

    /**
     * Gson maps these two flags from JSON booleans, and a missing key leaves them false.
     */
    @SerializedName("IsYourFollower")
    public boolean isYourFollower;

    @SerializedName("IsYouFollowing")
    public boolean isYouFollowing;

    @SerializedName("JoinDate")
    public String joinDate;

    @SerializedName("Name")
    public String name;


    @SerializedName("Phone")
    public String phone;

    @SerializedName("ProfilePicture")
    public String profilePic;


    @SerializedName("TotalFollowers")
    public long totalFollowers;

    @SerializedName("TotalFollowing")
    public long totalFollowing;

    @SerializedName("TotalPlay")
    public long totalPlay;


    @SerializedName("TotalPodCast")
    public long totalPodcast;


    @SerializedName("UserName")
    public String userName;


    /**
     * The JSON key "Id" is stored as customerId, and it is the first value written to and read
     * from a Parcel.
     */
    @SerializedName("Id")
    public long customerId;

    public long getCustomerId() {
        return customerId;
    }

    public String getDateOfBirtdayYear() {
        return dateOfBirthYear;
    }

    public String getDateOfBirthdayDay() {
        return dateOfBirthDay;
    }

    public String getDateOfBirthdayMonth() {
        return dateOfBirthMonth;
    }

    public String getEmail() {
        return email;
    }

    public String getFile() {
        return file;
    }

    public String getGender() {
        return gender;
    }

    public boolean isYourFollower() {
        return isYourFollower;
    }

    /**
     * Despite its name, this reads the value parsed from "IsYouFollowing", which is a different
     * flag from isYourFollower.
     */
    public boolean isYourFollowing() {
        return isYouFollowing;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProfilePic() {
        return profilePic;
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

    public long getTotalPodcast() {
        return totalPodcast;
    }

    public String getUserName() {
        return userName;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public void setDateOfBirtdayYear(String dateOfBirtdayYear) {
        this.dateOfBirthYear = dateOfBirtdayYear;
    }

    public void setDateOfBirthdayDay(String dateOfBirthdayDay) {
        this.dateOfBirthDay = dateOfBirthdayDay;
    }

    public void setDateOfBirthdayMonth(String dateOfBirthdayMonth) {
        this.dateOfBirthMonth = dateOfBirthdayMonth;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setYourFollower(boolean yourFollower) {
        isYourFollower = yourFollower;
    }

    public void setYourFollowing(boolean yourFollowing) {
        isYouFollowing = yourFollowing;
    }

    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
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

    public void setTotalPodcast(long totalPodcast) {
        this.totalPodcast = totalPodcast;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    public UserProfileListData() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on only one side shifts every later read, so a String read would land on the bytes
     * of a long.
     */
    public UserProfileListData(Parcel in) {
        customerId = in.readLong();
        dateOfBirthYear = in.readString();
        dateOfBirthDay = in.readString();
        dateOfBirthMonth = in.readString();
        email = in.readString();
        file = in.readString();
        gender = in.readString();
        // A boolean arrives as the byte written below, and any nonzero value reads as true, for
        // example 1 becomes true and 0 becomes false.
        isYourFollower = in.readByte() != 0;
        isYouFollowing = in.readByte() != 0;
        joinDate = in.readString();
        name = in.readString();
        phone = in.readString();
        profilePic = in.readString();
        totalFollowers = in.readLong();
        totalFollowing = in.readLong();
        totalPlay = in.readLong();
        totalPodcast = in.readLong();
        userName = in.readString();
    }

    /**
     * Android looks up this public static field, which must be named CREATOR, to turn a Parcel
     * back into this class.
     */
    public static final Creator<UserProfileListData> CREATOR = new UserProfileListDataCreator();

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format that the Parcel constructor reads back, field for field.
        dest.writeLong(customerId);
        dest.writeString(dateOfBirthYear);
        dest.writeString(dateOfBirthDay);
        dest.writeString(dateOfBirthMonth);
        dest.writeString(email);
        dest.writeString(file);
        dest.writeString(gender);
        // Parcel is written here without a boolean writer, so each flag goes in as a single byte,
        // 1 for true and 0 for false.
        dest.writeByte((byte) (isYourFollower ? 1 : 0));
        dest.writeByte((byte) (isYouFollowing ? 1 : 0));
        dest.writeString(joinDate);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(profilePic);
        dest.writeLong(totalFollowers);
        dest.writeLong(totalFollowing);
        dest.writeLong(totalPlay);
        dest.writeLong(totalPodcast);
        dest.writeString(userName);
    }
}
