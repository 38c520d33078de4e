/*
 * Holds a payment, with an optional trade, that Gson fills from the JSON keys given in
 * SerializedName. It can also travel between Android components as a Parcelable. The secondary
 * constructor reads fields in the same order that writeToParcel writes them, and CREATOR uses that
 * constructor to rebuild instances.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Combined data class for payment with optional trade details
 */
data class PaymentWithTrade(
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("reference")
    val reference: String? = null,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("locked_at")
    val lockedAt: String,
    @SerializedName("is_locked")
    val isLocked: Boolean,
    @SerializedName("returned_amount")
    val returnedAmount: Double? = null,
    @SerializedName("rejection_fee")
    val rejectionFee: Double? = null,
    @SerializedName("purpose")
    val purpose: String? = null,
    @SerializedName("documents_requested")
    val documentsRequested: Boolean,
    @SerializedName("status")
    val status: String,
    @SerializedName("trade")
    val trade: TradeV1? = null
) : Parcelable {
    /**
     * Reads must match the write order exactly, or every later field shifts. The !! on uuid,
     * createdAt, lockedAt and status throws if null was written for them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readByte() != 0.toByte(),
        parcel.readValue(Double::class.java.classLoader) as Double?,
        parcel.readValue(Double::class.java.classLoader) as Double?,
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString()!!,
        parcel.readParcelable(TradeV1::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeDouble(amount)
        parcel.writeString(reference)
        parcel.writeString(createdAt)
        parcel.writeString(lockedAt)
        // Booleans take one byte each, and the constructor reads any non-zero byte as true.
        parcel.writeByte(if (isLocked) 1 else 0)
        // writeValue, not writeDouble, lets a null returnedAmount or rejectionFee come back as
        // null.
        parcel.writeValue(returnedAmount)
        parcel.writeValue(rejectionFee)
        parcel.writeString(purpose)
        parcel.writeByte(if (documentsRequested) 1 else 0)
        parcel.writeString(status)
        // A null trade is written as null, and readParcelable then returns null.
        parcel.writeParcelable(trade, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks for this object by the name CREATOR when it unparcels a PaymentWithTrade.
     */
    companion object CREATOR : Parcelable.Creator<PaymentWithTrade> {
        override fun createFromParcel(parcel: Parcel): PaymentWithTrade {
            return PaymentWithTrade(parcel)
        }

        override fun newArray(size: Int): Array<PaymentWithTrade?> {
            return arrayOfNulls(size)
        }
    }
}
