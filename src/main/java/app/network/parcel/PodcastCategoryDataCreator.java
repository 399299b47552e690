package app.network.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.penmyth.network.response.PodcastCategoryData;

/**
 * Raw-typed Parcelable.Creator for PodcastCategoryData; reading is left to its Parcel constructor,
 * and newArray returns an array of nulls sized i.
 */
public final class PodcastCategoryDataCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        return new PodcastCategoryData(parcel);
    }

    public Object[] newArray(int i) {
        return new PodcastCategoryData[i];
    }
}
