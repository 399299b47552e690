package app.network.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.penmyth.network.response.UserPodcastData;

/**
 * Parcelable.Creator for UserPodcastData; reading is left to its Parcel constructor, and newArray
 * returns an array of nulls sized i.
 */
public final class UserPodcastDataCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        return new UserPodcastData(parcel);
    }

    public Object[] newArray(int i) {
        return new UserPodcastData[i];
    }
}
