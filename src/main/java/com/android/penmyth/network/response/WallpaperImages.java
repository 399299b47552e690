/*
 * Holds the "src" string of the "image" object in each wallpaper entry.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

public class WallpaperImages {
    @SerializedName("src")
    public String src;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
