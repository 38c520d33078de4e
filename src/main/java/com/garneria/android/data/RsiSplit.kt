/*
 * Models one RSI trigger as parsed from JSON and parcels its seven fields, all nullable.
 * writeToParcel and the parcel constructor share one fixed field order.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One trigger of an RSI alert, with the trade it booked if any.
 */
data class RsiSplit(
    @SerializedName("status") val status: String?,
    @SerializedName("amount") val amount: Double?,
    @SerializedName("rate") val rate: Double?,
    @SerializedName("market_rate") val marketRate: Double?,
    @SerializedName("quote_uuid") val quoteUuid: String?,
    @SerializedName("trade_uuid") val tradeUuid: String?,
    @SerializedName("created_at") val createdAt: String?
) : Parcelable {
    /**
     * Nothing is asserted here, so any field may come back null. The doubles use readValue so that
     * a written null stays null instead of 0.0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeValue(amount)
        parcel.writeValue(rate)
        parcel.writeValue(marketRate)
        // quoteUuid and tradeUuid are written as plain strings, so a null tradeUuid is written as
        // null and reads back as null.
        parcel.writeString(quoteUuid)
        parcel.writeString(tradeUuid)
        parcel.writeString(createdAt)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RsiSplit> {
        override fun createFromParcel(parcel: Parcel): RsiSplit = RsiSplit(parcel)
        override fun newArray(size: Int): Array<RsiSplit?> = arrayOfNulls(size)
    }
}
