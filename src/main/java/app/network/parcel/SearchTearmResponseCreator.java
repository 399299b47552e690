package app.network.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.penmyth.network.response.SearchTearmResponse;

/**
 * Raw-typed Parcelable.Creator for SearchTearmResponse; reading is left to its Parcel constructor,
 * and newArray returns an array of nulls sized i.
 */
public final class SearchTearmResponseCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        return new SearchTearmResponse(parcel);
    }

    public Object[] newArray(int i) {
        return new SearchTearmResponse[i];
    }
}
