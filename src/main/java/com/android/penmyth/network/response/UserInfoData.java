/*
 * Reads a reply whose "Message" key holds a whole UserInfo object rather than text, alongside the
 * inherited BaseResponse fields.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

public class UserInfoData extends BaseResponse {

  @SerializedName("Message")
  public UserInfo userInfo;

  public UserInfo getUserInfo() {
    return userInfo;
  }

  public void setUserInfo(UserInfo userInfo) {
    this.userInfo = userInfo;
  }
}
