/*
 * Describes one podcast category (se_name, numeric id, name, description) that Gson reads from
 * lowercase JSON keys and that can be written to and read from an Android Parcel, which lets it
 * sit inside the parcelled category list of PodcastValues. The class declares no no-argument
 * constructor, so the Parcel constructor is the only one in code.
 */
package com.android.penmyth.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.network.parcel.PodcastCategoryDataCreator;
import com.google.gson.annotations.SerializedName;

public class PodcastCategoryData implements Parcelable
{
    @SerializedName("se_name")
    public String seName;

    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;

    @SerializedName("description")
    public String description;

    /**
     * Reads se_name, id, name and description in that order, mirroring writeToParcel; the long id
     * sits second, so reordering either side shifts every later field.
     */
    public PodcastCategoryData(Parcel in)
    {
        seName = in.readString();
        id = in.readLong();
        name = in.readString();
        description = in.readString();
    }

    public String getSeName()
    {
        return seName;
    }

    public long getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    public void setSeName(String seName)
    {
        this.seName = seName;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(seName);
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(description);
    }

    public static final Creator<PodcastCategoryData> CREATOR = new PodcastCategoryDataCreator();
}
