package app.network.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.penmyth.network.response.ChannelIdsValue;

/**
 * Parcelable.Creator for ChannelIdsValue; reading is left to its Parcel constructor, and newArray
 * returns an array of nulls sized i.
 */
public final class ChannelIdsValueCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        return new ChannelIdsValue(parcel);
    }

    public Object[] newArray(int i) {
        return new ChannelIdsValue[i];
    }
}
