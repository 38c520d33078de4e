/*
 * Holds the request body for a payment. Gson sends its fields as JSON, and the Parcelable code
 * lets the same body be passed between Android components.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Creates, updates or validates a payment. purpose is only sent where the beneficiary's country needs
 * one.
 */
data class PostPaymentBody(
    @SerializedName("amount") val amount: String,
    @SerializedName("reference") val reference: String,
    @SerializedName("beneficiary_uuid") val beneficiaryId: String,
    @SerializedName("purpose") val purpose: String?
) : Parcelable {
    /**
     * amount, reference and beneficiaryId are read with !!, so a parcel with null there throws
     * NullPointerException; purpose alone may come back null. The read order must match
     * writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(amount)
        parcel.writeString(reference)
        parcel.writeString(beneficiaryId)
        parcel.writeString(purpose)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PostPaymentBody> {
        override fun createFromParcel(parcel: Parcel): PostPaymentBody = PostPaymentBody(parcel)
        override fun newArray(size: Int): Array<PostPaymentBody?> = arrayOfNulls(size)
    }
}
