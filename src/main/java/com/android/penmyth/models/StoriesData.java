/*
 * Holds a single story URL.
 */
package com.android.penmyth.models;

public class StoriesData {

    public String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
