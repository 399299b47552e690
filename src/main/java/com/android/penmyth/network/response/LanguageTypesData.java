/*
 * Describes one language with an id, a name and a "LanguageCulture" string; the "id" and "name"
 * keys are lower case, and Gson matches keys exactly, including case.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

public class LanguageTypesData {
    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("LanguageCulture")
    public String languageCulture;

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

    public String getLanguageCulture() {
        return languageCulture;
    }

    public void setLanguageCulture(String languageCulture) {
        this.languageCulture = languageCulture;
    }
}
