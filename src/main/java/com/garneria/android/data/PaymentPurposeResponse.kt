/*
 * Wraps an optional PaymentPurposeData under the JSON key "data" so Gson can parse it and it can
 * travel as a Parcelable.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PaymentPurposeResponse(

    @field:SerializedName("data")
    val data: PaymentPurposeData?

): Parcelable {
    /**
     * No !! is applied here, so a null written by writeToParcel comes back as null data instead of
     * throwing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(PaymentPurposeData::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentPurposeResponse> {
        override fun createFromParcel(parcel: Parcel): PaymentPurposeResponse {
            return PaymentPurposeResponse(parcel)
        }

        override fun newArray(size: Int): Array<PaymentPurposeResponse?> {
            return arrayOfNulls(size)
        }
    }

}
