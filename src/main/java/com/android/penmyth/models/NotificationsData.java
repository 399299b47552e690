/*
 * Wraps the list of notification entries that Gson reads from the JSON key "Value".
 */
package com.android.penmyth.models;

import com.android.penmyth.network.response.NotificationsValue;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NotificationsData {

    @SerializedName("Value")
    public ArrayList<NotificationsValue> notificationsValues;

    public ArrayList<NotificationsValue> getNotificationsValues() {
        return notificationsValues;
    }

    public void setNotificationsValues(ArrayList<NotificationsValue> notificationsValues) {
        this.notificationsValues = notificationsValues;
    }
}
