package app.network.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.penmyth.network.response.UserProfileListData;

/**
 * Raw-typed Parcelable.Creator for UserProfileListData; reading is left to its Parcel constructor,
 * and newArray returns an array of nulls sized i.
 */
public final class UserProfileListDataCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        return new UserProfileListData(parcel);
    }

    public Object[] newArray(int i) {
        return new UserProfileListData[i];
    }
}
