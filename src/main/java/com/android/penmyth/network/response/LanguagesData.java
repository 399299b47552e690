/*
 * Turns the lower-case "languages" array into LanguageTypesData items; the class does not extend
 * BaseResponse, so it has no Response or Status fields.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LanguagesData {
    @SerializedName("languages")
    public ArrayList<LanguageTypesData> languageTypesData;


    public ArrayList<LanguageTypesData> getLanguageTypesData() {
        return languageTypesData;
    }

    public void setLanguageTypesData(ArrayList<LanguageTypesData> languageTypesData) {
        this.languageTypesData = languageTypesData;
    }
}
