/*
 * Carries the "Response" number and "Status" flag that several response types here inherit; a key
 * missing from the JSON leaves 0 or false.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @SerializedName("Response")
    public int response;
    @SerializedName("Status")
    public boolean status;

    public int getResponse() {
        return response;
    }

    public void setResponse(int response) {
        this.response = response;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
