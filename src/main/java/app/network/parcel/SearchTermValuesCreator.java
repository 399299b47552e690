package app.network.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.penmyth.network.response.SearchTermValues;

/**
 * Raw-typed Parcelable.Creator for SearchTermValues; reading is left to its Parcel constructor,
 * and newArray returns an array of nulls sized i.
 */
public final class SearchTermValuesCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        return new SearchTermValues(parcel);
    }

    public Object[] newArray(int i) {
        return new SearchTermValues[i];
    }
}
