/*
 * Extends BaseResponse with a single message string read from the JSON key "Message"; a missing
 * key leaves it null.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

public class PodcastUploadResponse extends BaseResponse
{
    @SerializedName("Message")
    public String message;

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }
}
