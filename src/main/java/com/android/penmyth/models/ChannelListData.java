/*
 * Wraps one PostData object, despite the list-like field name.
 */
package com.android.penmyth.models;

public class ChannelListData {

    public PostData postDataList;

    public PostData getPostDataList() {
        return postDataList;
    }

    public void setPostDataList(PostData postDataList) {
        this.postDataList = postDataList;
    }


}
