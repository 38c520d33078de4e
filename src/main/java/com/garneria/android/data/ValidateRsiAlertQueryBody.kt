/*
 * Holds the fields of an RSI alert check as a Parcelable value, written by writeToParcel and
 * rebuilt by the Parcel constructor that CREATOR calls. Both must keep the same field order, which
 * differs from the rate alert body: here delivery_date comes fifth.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable

data class ValidateRsiAlertQueryBody(
    val sell_currency: String,
    val buy_currency: String,
    val side: String,
    val amount: String,
    val delivery_date: String?,
    val reason: String,
    val broker_code: String?,
    val minimal_rate: Double?,
    val expiration_date: String,
    val book_remaining_amount_on_expiration: Boolean
): Parcelable {
    /**
     * Mirrors writeToParcel step by step. readValue restores minimal_rate together with its null,
     * and any nonzero byte reads back as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sell_currency)
        parcel.writeString(buy_currency)
        parcel.writeString(side)
        parcel.writeString(amount)
        parcel.writeString(delivery_date)
        parcel.writeString(reason)
        parcel.writeString(broker_code)
        parcel.writeValue(minimal_rate)
        parcel.writeString(expiration_date)
        // A Boolean goes into the Parcel as one byte, 1 for true and 0 for false.
        parcel.writeByte(if (book_remaining_amount_on_expiration) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ValidateRsiAlertQueryBody> {
        override fun createFromParcel(parcel: Parcel): ValidateRsiAlertQueryBody {
            return ValidateRsiAlertQueryBody(parcel)
        }

        override fun newArray(size: Int): Array<ValidateRsiAlertQueryBody?> {
            return arrayOfNulls(size)
        }
    }
}
