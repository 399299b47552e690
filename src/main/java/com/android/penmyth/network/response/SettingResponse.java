/*
 * Adds the settings object under the "Data" key to the inherited BaseResponse fields; a reply
 * without that key leaves settingData null.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

public class SettingResponse extends BaseResponse {

  @SerializedName("Data")
  public SettingData settingData;

  public SettingData getSettingData() {
    return settingData;
  }

  public void setSettingData(SettingData settingData) {
    this.settingData = settingData;
  }
}
