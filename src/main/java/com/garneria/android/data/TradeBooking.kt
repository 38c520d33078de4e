/*
 * Passes the uuid of the trade a market order booked between components as a Parcelable of one
 * string; CREATOR calls the parcel constructor, which reads it back and asserts it is non-null.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The trade a market order booked when it triggered.
 */
data class TradeBooking(
    @SerializedName("uuid") val uuid: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TradeBooking> {
        override fun createFromParcel(parcel: Parcel): TradeBooking = TradeBooking(parcel)
        override fun newArray(size: Int): Array<TradeBooking?> = arrayOfNulls(size)
    }
}
