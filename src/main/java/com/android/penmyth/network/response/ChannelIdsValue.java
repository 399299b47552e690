/*
 * Describes one channel that Gson fills from JSON and that Android components pass to each other
 * as a Parcel. Gson sets the public fields from the keys named in the SerializedName annotations,
 * including the nested profile, category and podcast lists. writeToParcel writes all sixteen
 * fields in a fixed order, and the Parcel constructor reads them back in that same order through
 * the setters. The two sequences must stay aligned: adding, removing or moving a field in only one
 * of them makes every later read take the wrong bytes. Android rebuilds instances through CREATOR.
 */
package com.android.penmyth.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChannelIdsValue implements Parcelable {
    @SerializedName("CategoriesText")
    public String categoriesText;
    @SerializedName("ChannelId")
    public long channelId;
    @SerializedName("HostedCustomerText")
    public String hostedCustomerText;
    /**
     * The play count arrives under the key "Play" and is kept as a String, not a number, so it is
     * written and read with writeString.
     */
    @SerializedName("Play")
    public String playCount;

    /**
     * The key is matched exactly as spelled, "hostedCostomers", so a different spelling here would
     * leave this list null.
     */
    @SerializedName("hostedCostomers")
    public ArrayList<ProfileResponse> hostedCustomers;

    @SerializedName("IsLikedByMe")
    public boolean likedByMe;

    @SerializedName("IsFollowedByMe")
    public boolean followedByMe;

    /**
     * Filled from the key "IsharedByMe"; the field and its accessors use the name shareByMe.
     */
    @SerializedName("IsharedByMe")
    public boolean shareByMe;

    @SerializedName("MediaUrl")
    public String mediaUrl;

    @SerializedName("Categories")
    public ArrayList<PodcastCategoryData> podcastCategoryData;

    @SerializedName("podcasts")
    public ArrayList<PodcastValues> podcastValues;

    @SerializedName("podcastsCount")
    public long podcastsCount;

    @SerializedName("Title")
    public String title;

    @SerializedName("User")
    public ProfileResponse userPodcastData;

    @SerializedName("Followers")
    public long followersCount;

    @SerializedName("Language")
    public String language;

    /**
     * The no-argument constructor lets Gson create an instance before filling its fields, because
     * the class also declares a Parcel constructor.
     */
    public ChannelIdsValue() {
    }

    public long getFollowersCount() {
        return followersCount;
    }

    public void setFollowersCount(long followersCount) {
        this.followersCount = followersCount;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public boolean isFollowedByMe() {
        return followedByMe;
    }

    public void setFollowedByMe(boolean followedByMe) {
        this.followedByMe = followedByMe;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ProfileResponse getUserPodcastData() {
        return userPodcastData;
    }

    public void setUserPodcastData(ProfileResponse userPodcastData) {
        this.userPodcastData = userPodcastData;
    }

    public ArrayList<PodcastValues> getPodcastValues() {
        return podcastValues;
    }

    public void setPodcastValues(ArrayList<PodcastValues> podcastValues) {
        this.podcastValues = podcastValues;
    }

    public long getPodcastsCount() {
        return podcastsCount;
    }

    public void setPodcastsCount(long podcastsCount) {
        this.podcastsCount = podcastsCount;
    }

    public String getHostedCustomerText() {
        return hostedCustomerText;
    }

    public void setHostedCustomerText(String hostedCustomerText) {
        this.hostedCustomerText = hostedCustomerText;
    }

    public ArrayList<ProfileResponse> getHostedCustomers() {
        return hostedCustomers;
    }

    public void setHostedCustomers(ArrayList<ProfileResponse> hostedCustomers) {
        this.hostedCustomers = hostedCustomers;
    }

    public String getCategoriesText() {
        return categoriesText;
    }

    public void setCategoriesText(String categoriesText) {
        this.categoriesText = categoriesText;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public boolean isLikedByMe() {
        return likedByMe;
    }

    public void setLikedByMe(boolean likedByMe) {
        this.likedByMe = likedByMe;
    }

    public boolean isShareByMe() {
        return shareByMe;
    }

    public void setShareByMe(boolean shareByMe) {
        this.shareByMe = shareByMe;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public ArrayList<PodcastCategoryData> getPodcastCategoryData() {
        return podcastCategoryData;
    }

    public void setPodcastCategoryData(ArrayList<PodcastCategoryData> podcastCategoryData) {
        this.podcastCategoryData = podcastCategoryData;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel layout: each write must have a matching read at the same
        // position in the Parcel constructor.
        dest.writeString(this.getCategoriesText());
        dest.writeLong(this.getChannelId());
        dest.writeString(this.getHostedCustomerText());
        // writeTypedList requires Parcelable elements; a null list is recorded so that
        // createTypedArrayList reads it back as null.
        dest.writeTypedList(this.getHostedCustomers());
        // Each boolean goes out as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isLikedByMe() ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShareByMe() ? (byte) 1 : (byte) 0);
        dest.writeString(this.getMediaUrl());
        dest.writeTypedList(this.getPodcastCategoryData());
        dest.writeTypedList(this.getPodcastValues());
        dest.writeLong(this.getPodcastsCount());
        dest.writeString(this.getTitle());
        // The profile is written with its class name, so readParcelable can rebuild it with the
        // ProfileResponse class loader.
        dest.writeParcelable(this.getUserPodcastData(), flags);
        dest.writeString(this.getPlayCount());
        dest.writeByte(this.isFollowedByMe() ? (byte) 1 : (byte) 0);
        dest.writeLong(this.getFollowersCount());
        dest.writeString(this.getLanguage());
    }

    /**
     * Rebuilds a channel from a Parcel written by writeToParcel, reading each value in the same
     * order; for example, the fourth value read is the hosted customers list and the fifth is the
     * liked flag.
     */
    public ChannelIdsValue(Parcel in) {
        this.setCategoriesText(in.readString());
        this.setChannelId(in.readLong());
        this.setHostedCustomerText(in.readString());
        // ProfileResponse.CREATOR builds each element; the PodcastCategoryData and PodcastValues
        // lists below use their own CREATOR in the same way.
        this.setHostedCustomers(in.createTypedArrayList(ProfileResponse.CREATOR));
        this.setLikedByMe(in.readByte() != 0);
        this.setShareByMe(in.readByte() != 0);
        this.setMediaUrl(in.readString());
        this.setPodcastCategoryData(in.createTypedArrayList(PodcastCategoryData.CREATOR));
        this.setPodcastValues(in.createTypedArrayList(PodcastValues.CREATOR));
        this.setPodcastsCount(in.readLong());
        this.setTitle(in.readString());
        // The cast matches the type written by writeParcelable; a null profile written there comes
        // back as null.
        this.setUserPodcastData((ProfileResponse) in.readParcelable(ProfileResponse.class.getClassLoader()));
        this.setPlayCount(in.readString());
        this.setFollowedByMe(in.readByte() != 0);
        this.setFollowersCount(in.readLong());
        this.setLanguage(in.readString());
    }

    /**
     * Android calls createFromParcel to rebuild one channel and newArray to allocate an array of a
     * given size, whose slots start as null.
     */
    public static final Creator<ChannelIdsValue> CREATOR = new Creator<ChannelIdsValue>() {
        @Override
        public ChannelIdsValue createFromParcel(Parcel in) {
            return new ChannelIdsValue(in);
        }

        @Override
        public ChannelIdsValue[] newArray(int size) {
            return new ChannelIdsValue[size];
        }
    };
}
