/*
 * Maps one followed account's profile summary from JSON into public fields that Gson sets from the
 * exact keys named, such as "TotalPodCast" with its capital C. The keys, fields and accessors
 * repeat those of FollowersData, so a change to one does not reach the other.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

public class FollowingData {
    @SerializedName("Id")
    public long id;
    @SerializedName("Name")
    public String name;
    @SerializedName("UserName")
    public String username;
    /**
     * The key is "ProfilePicture" although the field is named for a URL; Gson does not check the
     * form of the string.
     */
    @SerializedName("ProfilePicture")
    public String profileImageURL;
    /**
     * Kept as a String, while "TotalPodCast" below carries the numeric podcast total.
     */
    @SerializedName("PodCasts")
    public String podcasts;
    /**
     * The totals are long, so Gson reads them as whole numbers and leaves 0 when a key is absent.
     */
    @SerializedName("TotalPodCast")
    public long totalPodcast;
    @SerializedName("TotalFollowers")
    public long totalFollowers;
    @SerializedName("TotalFollowing")
    public long totalFollowing;
    @SerializedName("TotalPlay")
    public long totalPlay;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getProfileImageURL() {
        return profileImageURL;
    }

    public void setProfileImageURL(String profileImageURL) {
        this.profileImageURL = profileImageURL;
    }

    public String getPodcasts() {
        return podcasts;
    }

    public void setPodcasts(String podcasts) {
        this.podcasts = podcasts;
    }

    public long getTotalPodcast() {
        return totalPodcast;
    }

    public void setTotalPodcast(long totalPodcast) {
        this.totalPodcast = totalPodcast;
    }

    public long getTotalFollowers() {
        return totalFollowers;
    }

    public void setTotalFollowers(long totalFollowers) {
        this.totalFollowers = totalFollowers;
    }

    public long getTotalFollowing() {
        return totalFollowing;
    }

    public void setTotalFollowing(long totalFollowing) {
        this.totalFollowing = totalFollowing;
    }

    public long getTotalPlay() {
        return totalPlay;
    }

    public void setTotalPlay(long totalPlay) {
        this.totalPlay = totalPlay;
    }

    public void setYourFollower(boolean isYourFollower) {
    }

    public void setYouFollowing(boolean isyouFollowing) {
    }
}
