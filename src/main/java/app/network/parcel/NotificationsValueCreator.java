package app.network.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.penmyth.network.response.NotificationsValue;

/**
 * Raw-typed Parcelable.Creator for NotificationsValue; reading is left to its Parcel constructor,
 * and newArray returns an array of nulls sized i.
 */
public final class NotificationsValueCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        return new NotificationsValue(parcel);
    }

    public Object[] newArray(int i) {
        return new NotificationsValue[i];
    }
}
