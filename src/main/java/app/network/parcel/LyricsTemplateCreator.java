package app.network.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.penmyth.network.response.LyricsTemplate;

/**
 * Parcelable.Creator for LyricsTemplate; reading is left to its Parcel constructor, and newArray
 * returns an array of nulls sized i.
 */
public final class LyricsTemplateCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        return new LyricsTemplate(parcel);
    }

    public Object[] newArray(int i) {
        return new LyricsTemplate[i];
    }
}
