/*
 * Carries the result of OTP verification: a boolean status, a message string, an integer response
 * code and a UserInfo object, each filled by Gson from its capitalized JSON key. It does not
 * extend BaseResponse, so these four fields are all it maps; absent keys leave status false,
 * response 0 and the object fields null.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

public class OTPVerifiedResponse
{
    @SerializedName("Status")
    public boolean status;

    @SerializedName("Message")
    public String message;

    @SerializedName("Response")
    public int response;

    @SerializedName("UserInfo")
    public UserInfo userInfo;

    public boolean isStatus()
    {
        return status;
    }

    public String getMessage()
    {
        return message;
    }

    public int getResponse()
    {
        return response;
    }

    public UserInfo getUserInfo()
    {
        return userInfo;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setResponse(int response)
    {
        this.response = response;
    }

    public void setStatus(boolean status)
    {
        this.status = status;
    }

    public void setUserInfo(UserInfo userInfo)
    {
        this.userInfo = userInfo;
    }
}
