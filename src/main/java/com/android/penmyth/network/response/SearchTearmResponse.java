/*
 * Carries the "Data" object of a search reply on top of the inherited BaseResponse fields, and is
 * parceled by writing that one nested object.
 */
package com.android.penmyth.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.network.parcel.SearchTearmResponseCreator;
import com.google.gson.annotations.SerializedName;

public class SearchTearmResponse extends BaseResponse implements Parcelable {

  @SerializedName("Data")
  public SearchTermData searchTermData;

  public SearchTearmResponse() {
  }

  /**
   * Rebuilds the nested object with readParcelable and SearchTermData's class loader; a null
   * written by writeToParcel comes back as null.
   */
  public SearchTearmResponse(Parcel in) {
    searchTermData = in.readParcelable(SearchTermData.class.getClassLoader());
  }

  public static final Creator<SearchTearmResponse> CREATOR = new SearchTearmResponseCreator();

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(searchTermData, flags);
  }

  public SearchTermData getSearchTermData() {
    return searchTermData;
  }

  public void setSearchTermData(SearchTermData searchTermData) {
    this.searchTermData = searchTermData;
  }
}
