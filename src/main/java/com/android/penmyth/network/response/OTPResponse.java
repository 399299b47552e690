/*
 * Holds the requested-OTP result that Gson reads from the JSON key "Success"; the class does not
 * extend BaseResponse, so this nested object is its only mapped field.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

public class OTPResponse{
    @SerializedName("Success")
    public RequestedOTPResponse requestedOTPResponse;

    public RequestedOTPResponse getRequestedOTPResponse() {
        return requestedOTPResponse;
    }

    public void setRequestedOTPResponse(RequestedOTPResponse requestedOTPResponse) {
        this.requestedOTPResponse = requestedOTPResponse;
    }
}
