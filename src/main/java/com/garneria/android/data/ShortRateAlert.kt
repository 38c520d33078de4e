/*
 * Carries a rate alert between Android components by flattening it into a Parcel. writeToParcel
 * writes the eleven fields in a fixed order, and the Parcel constructor reads them back in that
 * same order. Any field that is added, removed or moved must therefore change in both places. The
 * platform rebuilds instances through CREATOR.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable

data class ShortRateAlert(
    val uuid: String,
    val targetRate: Double,
    val reason: String?,
    val amount: Double,
    val deliveryDate: String?,
    val side: String,
    val sellCurrency: String,
    val buyCurrency: String,
    val book: Boolean,
    val expirationDate: String,
    val expirationAt: String
): Parcelable {

    /**
     * Only reason and deliveryDate may be null here. The other strings use !!, so a parcel holding
     * null in one of those slots throws NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        uuid = parcel.readString()!!,
        targetRate = parcel.readDouble(),
        reason = parcel.readString(),
        amount = parcel.readDouble(),
        deliveryDate = parcel.readString(),
        side = parcel.readString()!!,
        sellCurrency = parcel.readString()!!,
        buyCurrency = parcel.readString()!!,
        book = parcel.readByte() != 0.toByte(),
        expirationDate = parcel.readString()!!,
        expirationAt = parcel.readString()!!,
    ) {
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeDouble(targetRate)
        parcel.writeString(reason)
        parcel.writeDouble(amount)
        parcel.writeString(deliveryDate)
        parcel.writeString(side)
        parcel.writeString(sellCurrency)
        parcel.writeString(buyCurrency)
        // The flag is stored as one byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        parcel.writeByte((if (book) 1 else 0).toByte())
        parcel.writeString(expirationDate)
        parcel.writeString(expirationAt)
    }

    companion object CREATOR : Parcelable.Creator<ShortRateAlert> {
        override fun createFromParcel(parcel: Parcel): ShortRateAlert {
            return ShortRateAlert(parcel)
        }
        override fun newArray(size: Int): Array<ShortRateAlert?> {
            return arrayOfNulls(size)
        }
    }
}
