/*
 * Describes a file attached to a trade, filled by Gson and passed between components as a
 * Parcelable. The five strings go into the parcel in declaration order and come back in that
 * order, with uuid, category, fileName and url asserted non-null.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A file attached to a trade: a proof of settlement, or an invoice of one payment.
 */
data class TradeDocument(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("category") val category: String,
    @SerializedName("file_name") val fileName: String,
    @SerializedName("url") val url: String,
    @SerializedName("payment_uuid") val paymentUuid: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(category)
        parcel.writeString(fileName)
        parcel.writeString(url)
        // paymentUuid is the only nullable string and is written last; a null here reads back as
        // null.
        parcel.writeString(paymentUuid)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TradeDocument> {
        override fun createFromParcel(parcel: Parcel): TradeDocument = TradeDocument(parcel)
        override fun newArray(size: Int): Array<TradeDocument?> = arrayOfNulls(size)
    }
}
