/*
 * Wraps an optional TradeCreateInformation read from the JSON key create_information and passes it
 * through a Parcel as a single nested Parcelable.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TradeMetaData(
    @SerializedName("create_information") val createInformation: TradeCreateInformation?,
) : Parcelable {
    /**
     * Uses TradeCreateInformation's class loader to rebuild the nested object. A null createInformation
     * written below reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(TradeCreateInformation::class.java.classLoader),
    )

    /**
     * writeParcelable records the concrete class name ahead of the nested fields, which lets the
     * constructor's readParcelable find the matching creator; flags are passed through unchanged.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeParcelable(createInformation, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TradeMetaData> {
        override fun createFromParcel(parcel: Parcel): TradeMetaData = TradeMetaData(parcel)
        override fun newArray(size: Int): Array<TradeMetaData?> = arrayOfNulls(size)
    }
}
