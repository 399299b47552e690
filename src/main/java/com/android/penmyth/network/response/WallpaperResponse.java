/*
 * Parsed from JSON whose "wallpapers" array becomes a list of WallpapersData, and the list stays
 * null if that key is missing.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WallpaperResponse {
    @SerializedName("wallpapers")
    public ArrayList<WallpapersData> wallpapersData;

    public ArrayList<WallpapersData> getWallpapersData() {
        return wallpapersData;
    }

    public void setWallpapersData(ArrayList<WallpapersData> wallpapersData) {
        this.wallpapersData = wallpapersData;
    }
}
