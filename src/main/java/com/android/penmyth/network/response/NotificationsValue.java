/*
 * Describes a single notification: its text, title, time, action string, link, read flag, and the
 * customer profile, podcast and podcaster objects it refers to. Gson fills it from the JSON keys
 * on each field, and the Parcel constructor and writeToParcel let the same object be passed
 * between Android components. Those two methods share one fixed field order, which differs from
 * the declaration order, so a change to either must be copied to the other.
 */
package com.android.penmyth.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.network.parcel.NotificationsValueCreator;
import com.google.gson.annotations.SerializedName;

public class NotificationsValue implements Parcelable
{
    @SerializedName("Message")
    public String message;

    @SerializedName("NotificationCustomer")
    public ProfileResponse profileResponse;

    @SerializedName("Time")
    public String time;

    @SerializedName("HLink")
    public String hLink;

    @SerializedName("Title")
    public String title;

    @SerializedName("Action")
    public String action;

    @SerializedName("ReadUnreadStatus")
    public boolean readUnreadStatus;

    @SerializedName("PodcastData")
    public PodcastValues podcastValues;

    @SerializedName("Podcaster")
    public ProfileResponse podcaster;

    public NotificationsValue()
    {

    }
    /**
     * Restores fields in writeToParcel's order: message, profile, time, title, action, link, read
     * flag, podcast, podcaster. Nested objects are read with their own class loader, and a null
     * written by writeParcelable comes back as null.
     */
    public NotificationsValue(Parcel in)
    {
        message = in.readString();
        profileResponse = in.readParcelable(ProfileResponse.class.getClassLoader());
        time = in.readString();
        title = in.readString();
        action = in.readString();
        hLink = in.readString();
        // The boolean travels as one byte; any non-zero value reads back as true, matching the 1
        // or 0 that writeToParcel stores.
        readUnreadStatus = in.readByte() != 0;
        podcastValues = in.readParcelable(PodcastValues.class.getClassLoader());
        podcaster = in.readParcelable(ProfileResponse.class.getClassLoader());
    }

    public String getMessage()
    {
        return message;
    }

    public ProfileResponse getProfileResponse()
    {
        return profileResponse;
    }

    public String getTime()
    {
        return time;
    }

    public String getTitle()
    {
        return title;
    }

    public String getAction()
    {
        return action;
    }

    public String gethLink()
    {
        return hLink;
    }

    public boolean isReadUnreadStatus()
    {
        return readUnreadStatus;
    }

    public PodcastValues getPodcastValues()
    {
        return podcastValues;
    }

    public ProfileResponse getPodcaster()
    {
        return podcaster;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setProfileResponse(ProfileResponse profileResponse)
    {
        this.profileResponse = profileResponse;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setTime(String time)
    {
        this.time = time;
    }

    public void setAction(String action)
    {
        this.action = action;
    }

    public void sethLink(String hLink)
    {
        this.hLink = hLink;
    }

    public void setReadUnreadStatus(boolean readUnreadStatus)
    {
        this.readUnreadStatus = readUnreadStatus;
    }

    public void setPodcastValues(PodcastValues podcastValues)
    {
        this.podcastValues = podcastValues;
    }

    public void setPodcaster(ProfileResponse podcaster)
    {
        this.podcaster = podcaster;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(message);
        // flags is passed through to the nested Parcelables so they are written in the same
        // context as this object.
        dest.writeParcelable(profileResponse, flags);
        dest.writeString(time);
        dest.writeString(title);
        dest.writeString(action);
        dest.writeString(hLink);
        // Encodes the flag as 1 for true and 0 for false so the constructor's non-zero test
        // restores it.
        dest.writeByte((byte) (readUnreadStatus ? 1 : 0));
        dest.writeParcelable(podcastValues, flags);
        dest.writeParcelable(podcaster, flags);
    }

    public static final Creator<NotificationsValue> CREATOR = new NotificationsValueCreator();
}
