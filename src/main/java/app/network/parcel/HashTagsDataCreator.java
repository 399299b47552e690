package app.network.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.penmyth.network.response.HashTagsData;

/**
 * Parcelable.Creator for HashTagsData; reading is left to its Parcel constructor, and newArray
 * returns an array of nulls sized i.
 */
public final class HashTagsDataCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        return new HashTagsData(parcel);
    }

    public Object[] newArray(int i) {
        return new HashTagsData[i];
    }
}
