/*
 * Maps a reply with "Status", "Response" and "Message" keys into plain fields; it does not extend
 * BaseResponse, so these three fields are declared here.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

public class RequestedOTPResponse {

  @SerializedName("Status")
  public boolean status;

  /**
   * Response is an integer kept apart from the boolean Status; nothing here relates the two.
   */
  @SerializedName("Response")
  public int response;

  @SerializedName("Message")
  public String message;

  public String getMessage() {
    return message;
  }

  public int getResponse() {
    return response;
  }

  public boolean getStatus() {
    return status;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setResponse(int response) {
    this.response = response;
  }

  public void setStatus(boolean status) {
    this.status = status;
  }
}
