package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.penmyth.models.FbLoginData;

/**
 * Raw-typed Parcelable.Creator: rebuilds FbLoginData through its Parcel constructor and allocates
 * FbLoginData arrays whose elements start null.
 */
public final class FbLoginDataCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        return new FbLoginData(parcel);
    }

    public Object[] newArray(int i) {
        return new FbLoginData[i];
    }
}
