/*
 * Carries the fields of a rate alert check as one Parcelable value, so it can be passed between
 * Android components inside a Parcel. writeToParcel and the Parcel constructor must handle the
 * nine fields in the same order and with matching types, because a Parcel keeps no field names.
 * CREATOR is the entry point Android calls to rebuild the value.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable

data class ValidateRateAlertQueryBody(
    val sell_currency: String,
    val buy_currency: String,
    val side: String,
    val amount: String,
    val reason: String,
    val target_rate: Double,
    val expiration_date: String,
    val delivery_date: String?,
    val broker_code: String?
): Parcelable {
    /**
     * Reads the fields back in the order writeToParcel wrote them. If a non-null field reads as
     * null, it falls back to an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readDouble(),
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sell_currency)
        parcel.writeString(buy_currency)
        parcel.writeString(side)
        parcel.writeString(amount)
        parcel.writeString(reason)
        parcel.writeDouble(target_rate)
        parcel.writeString(expiration_date)
        parcel.writeString(delivery_date)
        parcel.writeString(broker_code)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ValidateRateAlertQueryBody> {
        override fun createFromParcel(parcel: Parcel): ValidateRateAlertQueryBody {
            return ValidateRateAlertQueryBody(parcel)
        }

        override fun newArray(size: Int): Array<ValidateRateAlertQueryBody?> {
            return arrayOfNulls(size)
        }
    }
}
