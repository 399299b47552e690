package app.network.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.penmyth.network.response.SearchTermData;

/**
 * Parcelable.Creator for SearchTermData; reading is left to its Parcel constructor, and newArray
 * returns an array of nulls sized i.
 */
public final class SearchTermDataCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        return new SearchTermData(parcel);
    }

    public Object[] newArray(int i) {
        return new SearchTermData[i];
    }
}
