/*
 * Holds eight on/off preferences from the "Data" object of a settings reply, one boolean per JSON
 * key. Gson sets the fields directly, so a key missing from the JSON leaves its field at false.
 * The getters and setters only read or assign, and nothing here links one flag to another or
 * validates them.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

public class SettingData {

  @SerializedName("DownloadUsingMobileData")
  public boolean downloadUsingMobileData;

  @SerializedName("SaveMyAudioInPhoneStorage")
  public boolean saveMyAudioInPhoneStorage;

  @SerializedName("ShowOnlySubscribedPodcasts")
  public boolean showOnlySubscribedPodcasts;

  @SerializedName("LetOthersTagMeInPodcasts")
  public boolean letOthersTagMeInPodcasts;

  /**
   * OnlyFollowersCanComment and NotificationsOnlyFromSubscribed are independent flags; turning one
   * on does not change the other here.
   */
  @SerializedName("OnlyFollowersCanComment")
  public boolean onlyFollowersCanComment;

  @SerializedName("NotificationsOnlyFromSubscribed")
  public boolean notificationsOnlyFromSubscribed;

  @SerializedName("ShowTopListenersList")
  public boolean showTopListenersList;

  @SerializedName("ShowFollowedPodcastersList")
  public boolean showFollowedPodcastersList;

  /**
   * Accessors use the is prefix with the field name, so isDownloadUsingMobileData returns
   * downloadUsingMobileData; their order here differs from the field order, which has no effect.
   */
  public boolean isDownloadUsingMobileData() {
    return downloadUsingMobileData;
  }

  public boolean isLetOthersTagMeInPodcasts() {
    return letOthersTagMeInPodcasts;
  }

  public boolean isNotificationsOnlyFromSubscribed() {
    return notificationsOnlyFromSubscribed;
  }

  public boolean isOnlyFollowersCanComment() {
    return onlyFollowersCanComment;
  }

  public boolean isSaveMyAudioInPhoneStorage() {
    return saveMyAudioInPhoneStorage;
  }

  public boolean isShowFollowedPodcastersList() {
    return showFollowedPodcastersList;
  }

  public boolean isShowOnlySubscribedPodcasts() {
    return showOnlySubscribedPodcasts;
  }

  public boolean isShowTopListenersList() {
    return showTopListenersList;
  }

  public void setDownloadUsingMobileData(boolean downloadUsingMobileData) {
    this.downloadUsingMobileData = downloadUsingMobileData;
  }

  public void setLetOthersTagMeInPodcasts(boolean letOthersTagMeInPodcasts) {
    this.letOthersTagMeInPodcasts = letOthersTagMeInPodcasts;
  }

  public void setNotificationsOnlyFromSubscribed(boolean notificationsOnlyFromSubscribed) {
    this.notificationsOnlyFromSubscribed = notificationsOnlyFromSubscribed;
  }

  public void setOnlyFollowersCanComment(boolean onlyFollowersCanComment) {
    this.onlyFollowersCanComment = onlyFollowersCanComment;
  }

  public void setSaveMyAudioInPhoneStorage(boolean saveMyAudioInPhoneStorage) {
    this.saveMyAudioInPhoneStorage = saveMyAudioInPhoneStorage;
  }

  public void setShowFollowedPodcastersList(boolean showFollowedPodcastersList) {
    this.showFollowedPodcastersList = showFollowedPodcastersList;
  }

  public void setShowOnlySubscribedPodcasts(boolean showOnlySubscribedPodcasts) {
    this.showOnlySubscribedPodcasts = showOnlySubscribedPodcasts;
  }

  public void setShowTopListenersList(boolean showTopListenersList) {
    this.showTopListenersList = showTopListenersList;
  }
}
