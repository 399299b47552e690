/*
 * Describes one podcast item: play and engagement counts, media URL and length, dates, categories,
 * hash tags, the current user's like and share flags, the uploading user's profile and several
 * ids. Gson fills the annotated fields from their JSON keys, and the fields without an annotation,
 * such as downloadedFileName, songImage and normalPodcast, are matched by their own names under
 * Gson's default naming. The Parcel constructor and writeToParcel share one field order so the
 * object, with its nested category, hash tag and profile objects, can cross Android component
 * boundaries.
 */
package com.android.penmyth.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.network.parcel.PodcastValuesCreator;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PodcastValues implements Parcelable
{
    @SerializedName("Play")
    public String play;

    @SerializedName("Comments")
    public long comments;

    @SerializedName("CreateDate")
    public String createDate;

    @SerializedName("Likes")
    public long likes;

    /**
     * Share count; the field is named sharers while the JSON key is "Shares", and its accessors
     * follow the field name.
     */
    @SerializedName("Shares")
    public long sharers;

    @SerializedName("MediaUrl")
    public String mediaUrl;

    @SerializedName("Title")
    public String title;

    /**
     * Holds the server's "CreateDateChar" text, a second form of the creation date alongside
     * createDate.
     */
    @SerializedName("CreateDateChar")
    public String postedDate;

    /**
     * Server-formatted media length text, kept apart from the numeric mediaSeconds that comes from
     * "MediaSeconds".
     */
    @SerializedName("MediaSecondsChar")
    public String mediaTime;

    @SerializedName("MediaSeconds")
    public long mediaSeconds;

    @SerializedName("CategoriesText")
    public String categoriesText;

    @SerializedName("Categories")
    public ArrayList<PodcastCategoryData> podcastCategoryData;

    @SerializedName("HashTagsText")
    public String hashTagsText;

    @SerializedName("HashTags")
    public ArrayList<HashTagsData> hashTagsData;

    @SerializedName("IsLikedByMe")
    public boolean isLikeByMe;

    /**
     * The JSON key is spelled "IsharedByMe" exactly; changing it to match the field name would
     * stop Gson from filling this flag.
     */
    @SerializedName("IsharedByMe")
    public boolean isShareByMe;

    @SerializedName("User")
    public ProfileResponse userPodcastData;

    @SerializedName("podcastBGimage")
    public String podcastImage;

    @SerializedName("PodCastId")
    public long podcastId;

    /**
     * Has no annotation, so Gson maps it by the name downloadedFileName; it is still carried
     * through the Parcel, so it survives passing between components.
     */
    public String downloadedFileName;

    /**
     * Like downloadedFileName, mapped by its own name and included in the Parcel round trip.
     */
    public String songImage;

    @SerializedName("loopPlay")
    public long loopPlay;

    /**
     * Starts as true when the no-argument constructor runs, which Gson also uses here, so JSON
     * without a normalPodcast key leaves it true; the Parcel constructor instead sets it from the
     * last byte in the parcel.
     */
    public boolean normalPodcast = true;

    @SerializedName("IsUploadedByAdmin")
    public boolean uploadedByAdmin ;

    @SerializedName("PID")
    public long pid;

    public PodcastValues()
    {

    }
    /**
     * Reads fields in the same fixed order writeToParcel writes them, 25 values ending with pid
     * and normalPodcast; any field added to one method must go at the same position in the other,
     * or every later read gets another field's bytes.
     */
    public PodcastValues(Parcel in)
    {
        categoriesText = in.readString();
        comments = in.readLong();
        createDate = in.readString();
        downloadedFileName = in.readString();
        // Rebuilds each hash tag through HashTagsData.CREATOR; a list written as null by
        // writeTypedList comes back as null rather than empty.
        hashTagsData = in.createTypedArrayList(HashTagsData.CREATOR);
        hashTagsText = in.readString();
        // Booleans are stored as single bytes, and any non-zero byte reads back as true.
        isLikeByMe = in.readByte() != 0;
        isShareByMe = in.readByte() != 0;
        likes = in.readLong();
        loopPlay = in.readLong();
        mediaSeconds = in.readLong();
        mediaTime = in.readString();
        mediaUrl = in.readString();
        play = in.readString();
        podcastCategoryData = in.createTypedArrayList(PodcastCategoryData.CREATOR);
        podcastId = in.readLong();
        postedDate = in.readString();
        sharers = in.readLong();
        songImage = in.readString();
        title = in.readString();
        // The uploading user's profile is read with ProfileResponse's class loader so its CREATOR
        // can be found; a profile written as null reads back as null.
        userPodcastData = in.readParcelable(ProfileResponse.class.getClassLoader());
        podcastImage = in.readString();
        uploadedByAdmin = in.readByte() != 0;
        pid = in.readLong();
        normalPodcast = in.readByte() != 0;
    }

    public String getPlay()
    {
        return play;
    }

    public long getComments()
    {
        return comments;
    }

    public String getCreateDate()
    {
        return createDate;
    }

    public long getLikes()
    {
        return likes;
    }

    public long getSharers()
    {
        return sharers;
    }

    public String getMediaUrl()
    {
        return mediaUrl;
    }

    public String getTitle()
    {
        return title;
    }

    public String getPostedDate()
    {
        return postedDate;
    }

    public String getMediaTime()
    {
        return mediaTime;
    }

    public long getMediaSeconds()
    {
        return mediaSeconds;
    }

    public String getCategoriesText()
    {
        return categoriesText;
    }

    public ArrayList<PodcastCategoryData> getPodcastCategoryData()
    {
        return podcastCategoryData;
    }

    public String getHashTagsText()
    {
        return hashTagsText;
    }

    public ArrayList<HashTagsData> getHashTagsData()
    {
        return hashTagsData;
    }

    public boolean isLikeByMe()
    {
        return isLikeByMe;
    }

    public boolean isShareByMe()
    {
        return isShareByMe;
    }

    public ProfileResponse getUserPodcastData()
    {
        return userPodcastData;
    }

    public String getPodcastImage()
    {
        return podcastImage;
    }

    public long getPodcastId()
    {
        return podcastId;
    }

    public String getDownloadedFileName()
    {
        return downloadedFileName;
    }

    public String getSongImage()
    {
        return songImage;
    }

    public long getLoopPlay()
    {
        return loopPlay;
    }

    public boolean isNormalPodcast()
    {
        return normalPodcast;
    }

    public boolean isUploadedByAdmin()
    {
        return uploadedByAdmin;
    }

    public long getPid()
    {
        return pid;
    }

    public void setPlay(String play)
    {
        this.play = play;
    }

    public void setComments(long comments)
    {
        this.comments = comments;
    }

    public void setCreateDate(String createDate)
    {
        this.createDate = createDate;
    }

    public void setLikes(long likes) {
        this.likes = likes;
    }

    public void setSharers(long sharers) {
        this.sharers = sharers;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPostedDate(String postedDate) {
        this.postedDate = postedDate;
    }

    public void setMediaTime(String mediaTime) {
        this.mediaTime = mediaTime;
    }

    public void setMediaSeconds(long mediaSeconds)
    {
        this.mediaSeconds = mediaSeconds;
    }

    public void setCategoriesText(String categoriesText)
    {
        this.categoriesText = categoriesText;
    }

    public void setPodcastCategoryData(ArrayList<PodcastCategoryData> podcastCategoryData)
    {
        this.podcastCategoryData = podcastCategoryData;
    }

    public void setHashTagsText(String hashTagsText)
    {
        this.hashTagsText = hashTagsText;
    }

    public void setHashTagsData(ArrayList<HashTagsData> hashTagsData)
    {
        this.hashTagsData = hashTagsData;
    }

    public void setLikeByMe(boolean likeByMe)
    {
        isLikeByMe = likeByMe;
    }

    public void setShareByMe(boolean shareByMe)
    {
        isShareByMe = shareByMe;
    }

    public void setUserPodcastData(ProfileResponse userPodcastData)
    {
        this.userPodcastData = userPodcastData;
    }

    public void setPodcastImage(String podcastImage)
    {
        this.podcastImage = podcastImage;
    }

    public void setPodcastId(long podcastId)
    {
        this.podcastId = podcastId;
    }

    public void setDownloadedFileName(String downloadedFileName)
    {
        this.downloadedFileName = downloadedFileName;
    }

    public void setSongImage(String songImage)
    {
        this.songImage = songImage;
    }

    public void setLoopPlay(long loopPlay)
    {
        this.loopPlay = loopPlay;
    }

    public void setNormalPodcast(boolean normalPodcast)
    {
        this.normalPodcast = normalPodcast;
    }

    public void setUploadedByAdmin(boolean uploadedByAdmin)
    {
        this.uploadedByAdmin = uploadedByAdmin;
    }

    public void setPid(long pid)
    {
        this.pid = pid;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writes the 25 values in the constructor's read order; the strings and nested lists may
        // be null.
        dest.writeString(categoriesText);
        dest.writeLong(comments);
        dest.writeString(createDate);
        dest.writeString(downloadedFileName);
        // writeTypedList writes each element's fields without its class name, which is why the
        // reader must name HashTagsData.CREATOR explicitly.
        dest.writeTypedList(hashTagsData);
        dest.writeString(hashTagsText);
        // Maps true to 1 and false to 0, the inverse of the constructor's non-zero test.
        dest.writeByte((byte) (isLikeByMe ? 1 : 0));
        dest.writeByte((byte) (isShareByMe ? 1 : 0));
        dest.writeLong(likes);
        dest.writeLong(loopPlay);
        dest.writeLong(mediaSeconds);
        dest.writeString(mediaTime);
        dest.writeString(mediaUrl);
        dest.writeString(play);
        dest.writeTypedList(podcastCategoryData);
        dest.writeLong(podcastId);
        dest.writeString(postedDate);
        dest.writeLong(sharers);
        dest.writeString(songImage);
        dest.writeString(title);
        // Unlike the typed lists, writeParcelable records the profile's class name, letting the
        // reader find its CREATOR through the class loader.
        dest.writeParcelable(userPodcastData, flags);
        dest.writeString(podcastImage);
        dest.writeByte((byte) (uploadedByAdmin ? 1 : 0));
        dest.writeLong(pid);
        dest.writeByte((byte) (normalPodcast ? 1 : 0));
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a parcel,
     * including when PodcastValues is read as a nested Parcelable in NotificationsValue.
     */
    public static final Creator<PodcastValues> CREATOR = new PodcastValuesCreator();
}
