/*
 * Holds one lyrics template (numeric id, title, lyric text, image URL) that Gson fills from the
 * capitalized JSON keys and that can also travel inside an Android Parcel. writeToParcel and the
 * Parcel constructor must handle the four fields in the same order, the long id first and then the
 * three strings, or the values land in the wrong fields.
 */
package com.android.penmyth.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.network.parcel.LyricsTemplateCreator;
import com.google.gson.annotations.SerializedName;

public class LyricsTemplate implements Parcelable {
    @SerializedName("Id")
    public long id;

    @SerializedName("Title")
    public String title;

    @SerializedName("Lyrics")
    public String lyrics;

    @SerializedName("ImageUrl")
    public String imageUrl;

    public LyricsTemplate() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a string written as null comes
     * back as null.
     */
    public LyricsTemplate(Parcel in) {
        id = in.readLong();
        title = in.readString();
        lyrics = in.readString();
        imageUrl = in.readString();
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLyrics() {
        return lyrics;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(lyrics);
        dest.writeString(imageUrl);
    }

    public static final Creator<LyricsTemplate> CREATOR = new LyricsTemplateCreator();
}
