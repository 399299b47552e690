/*
 * Holds the "Data" array of Category objects; the list stays null when the key is absent.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryData {
    @SerializedName("Data")
    public ArrayList<Category> categories;

    public ArrayList<Category> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<Category> categories) {
        this.categories = categories;
    }
}
