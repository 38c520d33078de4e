/*
 * Extends the rate-and-date body with an optional broker code, and Gson maps the fields to
 * target_rate, expiration_date and broker_code, while parceling writes one double and then two
 * strings in a fixed order.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UpdateRsiAlertBodyWithRateDateAndBroker(
    @field:SerializedName("target_rate") val targetRate: Double,
    @field:SerializedName("expiration_date") val expirationDate: String,
    @field:SerializedName("broker_code") val brokerCode: String?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readString() ?: "",
        parcel.readString()
    ) {
    }

    /**
     * This field order is the layout the Parcel constructor depends on.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(targetRate)
        parcel.writeString(expirationDate)
        parcel.writeString(brokerCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpdateRsiAlertBodyWithRateDateAndBroker> {
        override fun createFromParcel(parcel: Parcel): UpdateRsiAlertBodyWithRateDateAndBroker {
            return UpdateRsiAlertBodyWithRateDateAndBroker(parcel)
        }

        override fun newArray(size: Int): Array<UpdateRsiAlertBodyWithRateDateAndBroker?> {
            return arrayOfNulls(size)
        }
    }
}
