package app.network.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.penmyth.network.response.PodcastValues;

/**
 * Parcelable.Creator for PodcastValues; reading is left to its Parcel constructor, and newArray
 * returns an array of nulls sized i.
 */
public final class PodcastValuesCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        return new PodcastValues(parcel);
    }

    public Object[] newArray(int i) {
        return new PodcastValues[i];
    }
}
