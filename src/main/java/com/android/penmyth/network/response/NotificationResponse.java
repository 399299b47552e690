/*
 * Extends BaseResponse with the notifications payload taken from the JSON key "Data", held as a
 * NotificationsData model and exposed unchanged through its getter and setter.
 */
package com.android.penmyth.network.response;

import com.android.penmyth.models.NotificationsData;

import com.google.gson.annotations.SerializedName;

public class NotificationResponse extends BaseResponse
{
    @SerializedName("Data")
    public NotificationsData notificationsData;

    public NotificationsData getNotificationsData()
    {
        return notificationsData;
    }

    public void setNotificationsData(NotificationsData notificationsData)
    {
        this.notificationsData = notificationsData;
    }
}
