/*
 * Models one trade as parsed from JSON by Gson, with each property bound to a snake_case key, and
 * lets it travel between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor work as a pair. The constructor reads every field in exactly the order writeToParcel
 * writes it, so any field that is added, removed or reordered must change in both. Nullable
 * amounts go through writeValue/readValue, nested lists go through their element types' CREATORs,
 * and the broker is a nested Parcelable.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TradeData(
    @SerializedName("uuid")
    val uuid: String,

    @SerializedName("trade_reference")
    val tradeReference: String,

    @SerializedName("buy_amount")
    val buyAmount: Double,

    @SerializedName("buy_currency")
    val buyCurrency: String,

    @SerializedName("sell_amount")
    val sellAmount: Double,

    @SerializedName("sell_currency")
    val sellCurrency: String,

    @SerializedName("delivery_date")
    val deliveryDate: String,

    @SerializedName("settlement_at")
    val settlementAt: String,

    @SerializedName("traded_at")
    val tradedAt: String,

    @SerializedName("rate")
    val rate: Double,

    @SerializedName("rate_inverse")
    val rateInverse: Double,

    @SerializedName("market_rate")
    val marketRate: Double,

    @SerializedName("market_rate_inverse")
    val marketRateInverse: Double,

    @SerializedName("remaining_amount")
    val remainingAmount: Double?,

    @SerializedName("rejection_fees")
    val rejectionFees: Double?,

    @SerializedName("allocated_amount")
    val allocatedAmount: Double?,

    @SerializedName("status")
    val status: String,

    @SerializedName("is_forward")
    val isForward: Boolean,

    @SerializedName("deposit_by")
    val depositBy: String?,

    @SerializedName("forward_deposit")
    val forwardDeposit: Double?,

    @SerializedName("settlement_accounts")
    val settlementAccounts: List<SettlementAccount>?,

    @SerializedName("broker")
    val broker: Broker,

    @SerializedName("confirmation_pdf_url")
    val confirmationPdfUrl: String?,

    @SerializedName("trade_documents")
    val tradeDocuments: List<TradeDocument>?,

    @SerializedName("forward_deposit_status")
    val forwardDepositStatus: String?,

    @SerializedName("forward_remaining_after_deposit_status")
    val forwardRemainingAfterDepositStatus: String?,

    @SerializedName("settlement_funds_status")
    val settlementFundsStatus: String?
) : Parcelable {

    // Android looks up this companion by the name CREATOR to rebuild instances. createFromParcel
    // delegates to the Parcel constructor, and newArray returns an all-null array of the requested
    // size.
    companion object CREATOR : Parcelable.Creator<TradeData> {
        override fun createFromParcel(parcel: Parcel): TradeData {
            return TradeData(parcel)
        }

        override fun newArray(size: Int): Array<TradeData?> {
            return arrayOfNulls(size)
        }
    }

    // Reads mirror writeToParcel one for one. Non-null strings and the broker use !!, so a null in
    // those positions throws NullPointerException. depositBy and confirmationPdfUrl map null to an
    // empty string, so a null written there does not come back as null, while the three status
    // strings at the end keep null.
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
        parcel.readString() ?: "",
        parcel.readValue(Double::class.java.classLoader) as Double?,
        parcel.createTypedArrayList(SettlementAccount.CREATOR),
        parcel.readParcelable<Broker>(Broker::class.java.classLoader)!!,
        parcel.readString() ?: "",
        parcel.createTypedArrayList(TradeDocument.CREATOR),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    // This write order is the whole wire format, since a Parcel carries no field names; a mismatch
    // with the reader shifts every later value.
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
        // writeValue keeps null, so remainingAmount, rejectionFees and allocatedAmount come back
        // as null after a round trip, not 0.0.
        parcel.writeValue(remainingAmount)
        parcel.writeValue(rejectionFees)
        parcel.writeValue(allocatedAmount)
        parcel.writeString(status)
        // The boolean travels as one byte, 1 or 0, and the reader treats any nonzero byte as true.
        parcel.writeByte(if (isForward) 1.toByte() else 0.toByte())
        // Always written, even when null, so the reader stays in step
        parcel.writeString(depositBy)
        // As above, a null forwardDeposit returns as null.
        parcel.writeValue(forwardDeposit)
        // writeTypedList writes a count and then each element, and a null list is written as count
        // -1, which createTypedArrayList turns back into null, so null and empty lists stay
        // distinct.
        parcel.writeTypedList(settlementAccounts)
        // writeParcelable records the Broker class name first, which is why the reader passes
        // Broker's class loader.
        parcel.writeParcelable(broker, flags)
        parcel.writeString(confirmationPdfUrl)
        parcel.writeTypedList(tradeDocuments)
        parcel.writeString(forwardDepositStatus)
        parcel.writeString(forwardRemainingAfterDepositStatus)
        parcel.writeString(settlementFundsStatus)
    }

    // 0 declares that the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }
}
