/*
 * Adds to BaseResponse the "Message" object, whose "Data" array CategoryData turns into the
 * category list.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

public class CategoryResponse extends BaseResponse {
    @SerializedName("Message")
    public CategoryData categoryData;

    public CategoryData getCategoryData() {
        return categoryData;
    }

    public void setCategoryData(CategoryData categoryData) {
        this.categoryData = categoryData;
    }
}
