/*
 * Carries an RSI alert through a Parcel in the same way as the rate alert: writeToParcel and the
 * Parcel constructor must list the fourteen fields in the same order. Nullable Doubles go through
 * writeValue and readValue instead of writeDouble, so a null survives the round trip.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable

data class ShortRsiAlert(
    val uuid: String,
    val reason: String?,
    val side: String,
    val sellCurrency: String,
    val buyCurrency: String,
    val book: Boolean,
    val type: String,
    val expirationDate: String,
    val deliveryDate: String?,
    val triggerCount: Double?,
    val totalAmount: Double?,
    val minimalRate: Double?,
    val expirationAt: String,
    val targetRsi: Double?,
): Parcelable {
    constructor(parcel: Parcel) : this(
        uuid = parcel.readString()!!,
        reason = parcel.readString(),
        side = parcel.readString()!!,
        sellCurrency = parcel.readString()!!,
        buyCurrency = parcel.readString()!!,
        book = parcel.readByte() != 0.toByte(),
        type = parcel.readString()!!,
        expirationDate = parcel.readString()!!,
        deliveryDate = parcel.readString(),
        triggerCount = parcel.readValue(Double::class.java.classLoader) as? Double,
        totalAmount = parcel.readValue(Double::class.java.classLoader) as? Double,
        minimalRate = parcel.readValue(Double::class.java.classLoader) as? Double,
        expirationAt = parcel.readString()!!,
        targetRsi = parcel.readValue(Double::class.java.classLoader) as? Double,
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(reason)
        parcel.writeString(side)
        parcel.writeString(sellCurrency)
        parcel.writeString(buyCurrency)
        // The flag takes one byte: 1 for true, 0 for false.
        parcel.writeByte((if (book) 1 else 0).toByte())
        parcel.writeString(type)
        parcel.writeString(expirationDate)
        parcel.writeString(deliveryDate)
        parcel.writeValue(triggerCount)
        parcel.writeValue(totalAmount)
        parcel.writeValue(minimalRate)
        // expirationAt sits between minimalRate and targetRsi both here and in the constructor.
        // Moving it on only one side would shift every later read.
        parcel.writeString(expirationAt)
        parcel.writeValue(targetRsi)
    }

    companion object CREATOR : Parcelable.Creator<ShortRsiAlert> {
        override fun createFromParcel(parcel: Parcel): ShortRsiAlert {
            return ShortRsiAlert(parcel)
        }

        override fun newArray(size: Int): Array<ShortRsiAlert?> {
            return arrayOfNulls(size)
        }
    }
}
