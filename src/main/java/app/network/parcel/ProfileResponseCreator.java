package app.network.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.penmyth.network.response.ProfileResponse;

/**
 * Parcelable.Creator for ProfileResponse; reading is left to its Parcel constructor, and newArray
 * returns an array of nulls sized i.
 */
public final class ProfileResponseCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        return new ProfileResponse(parcel);
    }

    public Object[] newArray(int i) {
        return new ProfileResponse[i];
    }
}
