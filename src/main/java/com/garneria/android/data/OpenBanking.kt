/*
 * Flags whether open banking is supported, with an optional list of country strings, parsed from
 * JSON and able to travel in a Parcel.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OpenBanking(
    @SerializedName("supported")
    val supported : Boolean,
    @SerializedName("countries")
    val countries : List<String>?
) : Parcelable {
    /**
     * The supported flag travels as one byte, 1 or 0, and any non-zero byte reads back as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.createStringArrayList()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (supported) 1 else 0)
        // A null list is written as length -1, which createStringArrayList reads back as null.
        parcel.writeStringList(countries)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OpenBanking> {
        override fun createFromParcel(parcel: Parcel): OpenBanking {
            return OpenBanking(parcel)
        }

        override fun newArray(size: Int): Array<OpenBanking?> {
            return arrayOfNulls(size)
        }
    }
}
