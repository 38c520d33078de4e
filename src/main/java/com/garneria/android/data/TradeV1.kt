/*
 * Holds one trade parsed by Gson, each property mapped from its snake_case JSON key, and makes it
 * Parcelable so it can be passed between Android components. writeToParcel writes the properties
 * in declaration order, and the Parcel constructor reads them back in that same order. Adding,
 * removing or reordering a property means changing both places together. Nested settlement
 * accounts, beneficiaries, documents and the broker go through their own Parcelable
 * implementations.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TradeV1(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("trade_reference") val tradeReference: String,
    @SerializedName("buy_amount") val buyAmount: Double,
    @SerializedName("buy_currency") val buyCurrency: String,
    @SerializedName("sell_amount") val sellAmount: Double,
    @SerializedName("sell_currency") val sellCurrency: String,
    @SerializedName("delivery_date") val deliveryDate: String,
    @SerializedName("settlement_at") val settlementAt: String,
    @SerializedName("traded_at") val tradedAt: String,
    @SerializedName("rate") val rate: Double,
    @SerializedName("rate_inverse") val rateInverse: Double,
    @SerializedName("market_rate") val marketRate: Double,
    @SerializedName("market_rate_inverse") val marketRateInverse: Double,
    @SerializedName("remaining_amount") val remainingAmount: Double?,
    @SerializedName("rejection_fees") val rejectionFees: Double?,
    @SerializedName("allocated_amount") val allocatedAmount: Double?,
    @SerializedName("status") val status: String,
    @SerializedName("is_forward") val isForward: Boolean,
    @SerializedName("deposit_by") val depositBy: String?,
    @SerializedName("forward_deposit") val forwardDeposit: Double?,
    @SerializedName("settlement_accounts") val settlementAccounts: List<SettlementAccount>?,
    @SerializedName("beneficiaries") val beneficiaries: List<ShortBeneficiaryInformation>?,
    @SerializedName("broker") val broker: Broker,
    @SerializedName("trade_documents") val tradeDocuments: List<TradeDocument>?,
    @SerializedName("confirmation_pdf_url") val confirmationPdfUrl: String?
) : Parcelable {
    // Each read must line up with the matching write in writeToParcel. Non-null strings and the
    // broker are asserted with !!, so a parcel carrying null in one of those slots throws
    // NullPointerException here. depositBy and confirmationPdfUrl are read without !!, so they may
    // stay null.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readValue(Double::class.java.classLoader) as Double?,
        parcel.readValue(Double::class.java.classLoader) as Double?,
        parcel.readValue(Double::class.java.classLoader) as Double?,
        parcel.readString()!!,
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as Double?,
        parcel.createTypedArrayList(SettlementAccount),
        parcel.createTypedArrayList(ShortBeneficiaryInformation),
        parcel.readParcelable(Broker::class.java.classLoader)!!,
        parcel.createTypedArrayList(TradeDocument),
        parcel.readString()
    ) {
    }

    // Parcelable write side: one call per property, in the constructor's read order.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(tradeReference)
        parcel.writeDouble(buyAmount)
        parcel.writeString(buyCurrency)
        parcel.writeDouble(sellAmount)
        parcel.writeString(sellCurrency)
        parcel.writeString(deliveryDate)
        parcel.writeString(settlementAt)
        parcel.writeString(tradedAt)
        parcel.writeDouble(rate)
        parcel.writeDouble(rateInverse)
        parcel.writeDouble(marketRate)
        parcel.writeDouble(marketRateInverse)
        // These three nullable amounts are written with writeValue, so a null comes back as null
        // after a parcel round trip.
        parcel.writeValue(remainingAmount)
        parcel.writeValue(rejectionFees)
        parcel.writeValue(allocatedAmount)
        parcel.writeString(status)
        // isForward takes one byte, 1 for true and 0 for false. The constructor treats any nonzero
        // byte as true.
        parcel.writeByte(if (isForward) 1 else 0)
        parcel.writeString(depositBy)
        // forwardDeposit uses writeValue, like the three amounts above, so a null survives the
        // round trip.
        parcel.writeValue(forwardDeposit)
        // writeTypedList records a null list as length -1, which createTypedArrayList reads back
        // as null.
        parcel.writeTypedList(settlementAccounts)
        parcel.writeTypedList(beneficiaries)
        // The broker is written with its class name, and the constructor reads it back using
        // Broker's class loader.
        parcel.writeParcelable(broker, flags)
        parcel.writeTypedList(tradeDocuments)
        parcel.writeString(confirmationPdfUrl)
    }

    // Returns 0, declaring no file descriptors in the flattened contents.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up to
    // rebuild instances. newArray returns an all-null array of the requested size.
    companion object CREATOR : Parcelable.Creator<TradeV1> {
        override fun createFromParcel(parcel: Parcel): TradeV1 {
            return TradeV1(parcel)
        }

        override fun newArray(size: Int): Array<TradeV1?> {
            return arrayOfNulls(size)
        }
    }


}
