/*
 * Pairs the label of one payment purpose with the value sent for it, and parcels both strings in a
 * fixed order.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One payment purpose: the text shown and the value sent.
 */
data class PaymentPurpose(
    @SerializedName("description") val description: String,
    @SerializedName("value") val value: String
) : Parcelable {
    /**
     * Both strings are read with !!, so a parcel that holds null in either slot throws
     * NullPointerException. The read order matches writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(value)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PaymentPurpose> {
        override fun createFromParcel(parcel: Parcel): PaymentPurpose = PaymentPurpose(parcel)
        override fun newArray(size: Int): Array<PaymentPurpose?> = arrayOfNulls(size)
    }
}
