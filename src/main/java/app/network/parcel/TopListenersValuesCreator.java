package app.network.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.penmyth.network.response.TopListenersValues;

/**
 * Raw-typed Parcelable.Creator for TopListenersValues; reading is left to its Parcel constructor,
 * and newArray returns an array of nulls sized i.
 */
public final class TopListenersValuesCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        return new TopListenersValues(parcel);
    }

    public Object[] newArray(int i) {
        return new TopListenersValues[i];
    }
}
