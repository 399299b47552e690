/*
 * Maps one category JSON object with the keys Id, Title and ImageUrl; CategoryData gathers these
 * into a list.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

public class Category {

    @SerializedName("Id")
    public long id;
    @SerializedName("Title")
    public String title;
    @SerializedName("ImageUrl")
    public String imageUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * The accessors spell it imageURL, but they read and write the imageUrl field, which Gson
     * fills from "ImageUrl".
     */
    public String getImageURL() {
        return imageUrl;
    }

    public void setImageURL(String imageURL) {
        this.imageUrl = imageURL;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
