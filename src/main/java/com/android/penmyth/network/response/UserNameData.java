/*
 * Keeps the "UserNames" value of a reply as one string beside the inherited BaseResponse fields;
 * nothing here splits it.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

public class UserNameData extends BaseResponse {

  @SerializedName("UserNames")
  public String userNames;

  public String getUserNames() {
    return userNames;
  }

  public void setUserNames(String userNames) {
    this.userNames = userNames;
  }
}
