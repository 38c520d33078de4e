/*
 * Wraps one Beneficiary from the response's "data" key. It is made Parcelable by writing that
 * Beneficiary as a nested Parcelable, which the Parcel constructor reads back.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetBeneficiaryResponseV1(
  @SerializedName("data") val data: Beneficiary
) : Parcelable {
  /**
   * Throws if the parcel holds null in place of the Beneficiary, because of the !! on
   * readParcelable.
   */
  constructor(parcel: Parcel) : this(
      parcel.readParcelable<Beneficiary>(GetBeneficiaryResponseV1::class.java.classLoader)!!
  ) {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeParcelable(data, flags)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<GetBeneficiaryResponseV1> {
    override fun createFromParcel(parcel: Parcel): GetBeneficiaryResponseV1 {
      return GetBeneficiaryResponseV1(parcel)
    }

    override fun newArray(size: Int): Array<GetBeneficiaryResponseV1?> {
      return arrayOfNulls(size)
    }
  }
}
