/*
 * Holds a hashtag's id and name, which Gson reads from the lower-case "id" and "name" keys, and is
 * passed between components as a Parcel.
 */
package com.android.penmyth.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HashTagsData implements Parcelable {
    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;

    /**
     * Reads the id first and the name second, the order in which writeToParcel writes them; if
     * either side changes that order, the long read takes the string's bytes.
     */
    public HashTagsData(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();

    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.getId());
        dest.writeString(this.getName());
    }

    /**
     * Android uses this CREATOR to rebuild instances through the Parcel constructor.
     */
    public static final Creator<HashTagsData> CREATOR = new Creator<HashTagsData>() {
        @Override
        public HashTagsData createFromParcel(Parcel in) {
            return new HashTagsData(in);
        }

        @Override
        public HashTagsData[] newArray(int size) {
            return new HashTagsData[size];
        }
    };
}
