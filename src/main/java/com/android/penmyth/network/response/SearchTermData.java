/*
 * Holds the "Value" object of a search reply and parcels it by nesting the whole SearchTermValues
 * inside its own Parcel data.
 */
package com.android.penmyth.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.network.parcel.SearchTermDataCreator;
import com.google.gson.annotations.SerializedName;

public class SearchTermData implements Parcelable {

  @SerializedName("Value")
  public SearchTermValues searchTermValues;

  public SearchTermData() {
  }

  /**
   * Must mirror writeToParcel: one nested Parcelable, read with the SearchTermValues class loader
   * so that the class name stored ahead of it can be resolved.
   */
  public SearchTermData(Parcel in) {
    searchTermValues = in.readParcelable(SearchTermValues.class.getClassLoader());
  }

  public static final Creator<SearchTermData> CREATOR = new SearchTermDataCreator();

  public SearchTermValues getSearchTermValues() {
    return searchTermValues;
  }

  public void setSearchTermValues(SearchTermValues searchTermValues) {
    this.searchTermValues = searchTermValues;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(searchTermValues, flags);
  }
}
