/*
 * Holds one currency's code, name, precision and crypto flag, and lets it travel in a Parcel,
 * written and read back field by field in the same order.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable

data class CurrencyItem(
    val code: String,
    val name: String,
    val precision: Int,
    val is_crypto: Boolean
) : Parcelable {
    /**
     * Reads fields in the exact order writeToParcel writes them; a null string fails the !! check.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeInt(precision)
        parcel.writeByte(if (is_crypto) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CurrencyItem> {
        override fun createFromParcel(parcel: Parcel): CurrencyItem = CurrencyItem(parcel)
        override fun newArray(size: Int): Array<CurrencyItem?> = arrayOfNulls(size)
    }
}
