/*
 * Holds playback state: the current position and maximum duration as ints, and two time labels as
 * strings. It can be passed between Android components as a Parcel.
 */
package com.android.penmyth.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.PlayerValuesCreator;

public class PlayerValues implements Parcelable {

    public static final Creator<PlayerValues> CREATOR = new PlayerValuesCreator();
    /**
     * Plain ints with no unit set by this class; both are 0 until set.
     */
    public int maxDuration, currentPosition;
    public String maxAudioTime, minAudioTime;

    public PlayerValues() {

    }

    /**
     * The read order is currentPosition, maxAudioTime, maxDuration, minAudioTime, switching
     * between int and string. It differs from the declaration order but matches writeToParcel, and
     * any change must be made on both sides.
     */
    public PlayerValues(Parcel in) {
        currentPosition = in.readInt();
        maxAudioTime = in.readString();
        maxDuration = in.readInt();
        minAudioTime = in.readString();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public String getMaxAudioTime() {
        return maxAudioTime;
    }

    public void setMaxAudioTime(String maxAudioTime) {
        this.maxAudioTime = maxAudioTime;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public String getMinAudioTime() {
        return minAudioTime;
    }

    public void setMinAudioTime(String minAudioTime) {
        this.minAudioTime = minAudioTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor. For example, swapping the first two
        // writes would make the reader take a string length as currentPosition.
        dest.writeInt(currentPosition);
        dest.writeString(maxAudioTime);
        dest.writeInt(maxDuration);
        dest.writeString(minAudioTime);
    }

}
