/*
 * Carries the request for an indicative rate, sent as JSON by Gson under its property names and
 * parceled so the same request can be passed between Android components.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Asks for an indicative rate before an alert or market order is created. Property names are the
 * JSON keys; the create bodies copy them.
 */
data class QuoteRateAlertsBody(
    val sell_currency: String,
    val buy_currency: String,
    val side: String,
    val amount: String,
    val delivery_date: String,
    val market_order: Boolean,
    val reason: String
) : Parcelable {
    /**
     * Every string is read with !!, so a null in any slot throws NullPointerException. The seven
     * reads follow the same order as writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readByte() != 0.toByte(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sell_currency)
        parcel.writeString(buy_currency)
        parcel.writeString(side)
        parcel.writeString(amount)
        parcel.writeString(delivery_date)
        // market_order is one byte, 1 for true and 0 for false, and the constructor reads any
        // nonzero byte as true.
        parcel.writeByte(if (market_order) 1 else 0)
        parcel.writeString(reason)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<QuoteRateAlertsBody> {
        override fun createFromParcel(parcel: Parcel): QuoteRateAlertsBody = QuoteRateAlertsBody(parcel)
        override fun newArray(size: Int): Array<QuoteRateAlertsBody?> = arrayOfNulls(size)
    }
}
