/*
 * Reads a profile-update reply and keeps its "Message" text beside the inherited BaseResponse
 * fields.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

public class UpdateProfileData extends BaseResponse {

  @SerializedName("Message")
  public String message;

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }
}
