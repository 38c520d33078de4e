/*
 * Carries a balance list and its cached_at string, read by Gson and passed between Android
 * components as a Parcelable. writeToParcel writes cachedAt and then the list, and the Parcel
 * constructor reads them back in that same order.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetBalancesResponse(
  @SerializedName("cached_at") val cachedAt: String,
  @SerializedName("data") val data: List<BalanceResponse>
) : Parcelable {
  /**
   * Throws a NullPointerException if the parcel holds null where cachedAt belongs, because of the
   * !! on readString.
   */
  constructor(parcel: Parcel) : this(
      parcel.readString()!!,
      mutableListOf<BalanceResponse>().apply {
        parcel.readList(this, BalanceResponse::class.java.classLoader)
      }
  ) {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(cachedAt)
    parcel.writeList(data)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<GetBalancesResponse> {
    override fun createFromParcel(parcel: Parcel): GetBalancesResponse {
      return GetBalancesResponse(parcel)
    }

    override fun newArray(size: Int): Array<GetBalancesResponse?> {
      return arrayOfNulls(size)
    }
  }
}
