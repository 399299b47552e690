/*
 * Carries a name, email and birthday, and can travel between Android components as a Parcel.
 */
package com.android.penmyth.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.FbLoginDataCreator;

public class FbLoginData implements Parcelable {

    /**
     * Android finds this static CREATOR to rebuild instances from a Parcel; the work is done by
     * FbLoginDataCreator.
     */
    public static final Creator<FbLoginData> CREATOR = new FbLoginDataCreator();
    public String name, email, birthday;

    public FbLoginData() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them (name, email, birthday);
     * changing the order on one side only would mix up the values.
     */
    public FbLoginData(Parcel in) {
        name = in.readString();
        email = in.readString();
        birthday = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(birthday);
    }
}
