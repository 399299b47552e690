package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.penmyth.models.PlayerValues;

/**
 * Raw-typed Parcelable.Creator: rebuilds PlayerValues through its Parcel constructor and allocates
 * PlayerValues arrays whose elements start null.
 */
public final class PlayerValuesCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        return new PlayerValues(parcel);
    }

    public Object[] newArray(int i) {
        return new PlayerValues[i];
    }
}
