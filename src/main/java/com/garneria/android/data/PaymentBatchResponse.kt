/*
 * Wraps one PaymentBatchData under the JSON key "data". It is parcelled by nesting that batch as a
 * single Parcelable.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PaymentBatchResponse(

    @field:SerializedName("data")
    val data: PaymentBatchData

): Parcelable {
    /**
     * The !! throws a NullPointerException when the parcel holds a null batch, so data is never
     * null after reading.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(PaymentBatchData::class.java.classLoader)!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentBatchResponse> {
        override fun createFromParcel(parcel: Parcel): PaymentBatchResponse {
            return PaymentBatchResponse(parcel)
        }

        override fun newArray(size: Int): Array<PaymentBatchResponse?> {
            return arrayOfNulls(size)
        }
    }

}
