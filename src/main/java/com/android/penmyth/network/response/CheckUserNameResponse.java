/*
 * Reads the reply to a user-name check. It declares its own Response and Status fields instead of
 * extending BaseResponse, and adds the "Exist" flag, which stays false when the key is missing.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

public class CheckUserNameResponse {
    @SerializedName("Response")
    public int response;
    @SerializedName("Status")
    public boolean status;
    @SerializedName("Exist")
    public boolean exist;

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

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
