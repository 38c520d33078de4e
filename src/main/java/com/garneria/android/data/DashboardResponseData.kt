/*
 * Dashboard payload parsed by Gson from JSON and made Parcelable; the Parcel constructor must read
 * values in the same order writeToParcel writes them: verified flag, document count, pair list,
 * payments, trades, then refer-and-earn data.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DashboardResponseData(
    @SerializedName("is_verified") val isVerified: Boolean,
    @SerializedName("pending_documents_count") val pendingDocumentsCount: Int,
    @SerializedName("currency_pairs") val currencyPairs: List<Any>, // not kept when parcelled
    @SerializedName("recent_payments") val recentPayments: List<Payment>,
    @SerializedName("recent_trades") val recentTrades: List<TradeV1>,
    @SerializedName("refer_and_earn") val referAndEarn: ReferAndEarnDashboard
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        ArrayList<Any>().also { parcel.readList(it, DashboardResponseData::class.java.classLoader) },
        parcel.createTypedArrayList(Payment.CREATOR)!!,
        parcel.createTypedArrayList(TradeV1.CREATOR)!!,
        parcel.readParcelable(ReferAndEarnDashboard::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isVerified) 1 else 0)
        parcel.writeInt(pendingDocumentsCount)
        // Writes an empty list in place of currencyPairs, keeping the slot so the read order still
        // lines up.
        parcel.writeList(emptyList<Any>())
        parcel.writeTypedList(recentPayments)
        parcel.writeTypedList(recentTrades)
        // The nested Parcelable is written with the same flags passed in.
        parcel.writeParcelable(referAndEarn, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DashboardResponseData> {
        override fun createFromParcel(parcel: Parcel): DashboardResponseData = DashboardResponseData(parcel)
        override fun newArray(size: Int): Array<DashboardResponseData?> = arrayOfNulls(size)
    }
}
