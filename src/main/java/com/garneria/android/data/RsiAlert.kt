/*
 * Holds one RSI alert as the server sends it and lets Android pass it between components as a
 * Parcelable. Gson fills the fields from the JSON keys named in each annotation. writeToParcel
 * flattens the fields into a Parcel, and CREATOR rebuilds an alert through the Parcel constructor.
 * Both sides must handle the fields in the same order and with the same read and write calls, or
 * later fields are read from the wrong bytes.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a JSON key that is missing leaves its field null. Kotlin's generated
 * equals and hashCode compare splits by array reference, not by the elements inside it.
 */
data class RsiAlert(
    @SerializedName("uuid") val uuid: String?,
    @SerializedName("sell_currency") val sellCurrency: String?,
    @SerializedName("buy_currency") val buyCurrency: String?,
    @SerializedName("side") val side: String?,
    @SerializedName("trigger_count") val triggerCount: Double?,
    @SerializedName("total_amount") val totalAmount: Double?,
    @SerializedName("target_rsi") val targetRsi: Double?,
    @SerializedName("minimal_rate") val minimalRate: Double?,
    @SerializedName("highest_rsi_value") val highestRsiValue: Double?,
    @SerializedName("last_rsi_value") val lastRsiValue: Double?,
    @SerializedName("last_rsi_value_at") val lastRsiValueAt: String?,
    @SerializedName("last_triggered_at") val lastTriggeredAt: String?,
    @SerializedName("highest_rsi_value_at") val highestRsiValueAt: String?,
    @SerializedName("last_rsi_checked_at") val lastRsiCheckedAt: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("book") val book: Boolean?,
    @SerializedName("book_remaining_amount_on_expiration") val bookRemainingAmountOnExpiration: Boolean?,
    @SerializedName("reason") val reason: String?,
    @SerializedName("expiration_at") val expirationAt: String?,
    @SerializedName("expiration_date") val expirationDate: String?,
    @SerializedName("delivery_date") val deliveryDate: String?,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("splits") val splits: Array<RsiSplit>?,
    @SerializedName("broker") val broker: Broker?,
    @SerializedName("beneficiary") val beneficiary: Beneficiary?,
    @SerializedName("pending_approval") val pendingApproval: PendingApproval?,
    @SerializedName("trade_booking") val tradeBooking: TradeBooking? = null,
    @SerializedName("payment_reference") val paymentReference: String?,
    @SerializedName("payment_purpose") val paymentPurpose: String?
) : Parcelable {

    // Reads values in exactly the order writeToParcel writes them. Doubles come back through
    // readValue, so a null written by writeValue stays null. Each nested object is read with its
    // own class's class loader.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArray(RsiSplit.CREATOR),
        parcel.readParcelable(Broker::class.java.classLoader),
        parcel.readParcelable(Beneficiary::class.java.classLoader),
        parcel.readParcelable(PendingApproval::class.java.classLoader),
        parcel.readParcelable(TradeBooking::class.java.classLoader),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    // When adding a field, write it in the same position that the Parcel constructor reads it
    // from.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(sellCurrency)
        parcel.writeString(buyCurrency)
        parcel.writeString(side)
        parcel.writeValue(triggerCount)
        parcel.writeValue(totalAmount)
        parcel.writeValue(targetRsi)
        parcel.writeValue(minimalRate)
        parcel.writeValue(highestRsiValue)
        parcel.writeValue(lastRsiValue)
        parcel.writeString(lastRsiValueAt)
        parcel.writeString(lastTriggeredAt)
        parcel.writeString(highestRsiValueAt)
        parcel.writeString(lastRsiCheckedAt)
        parcel.writeString(status)
        // A null flag is written as 0, so after a round trip book becomes false rather than null.
        // For example, null is written as 0 and read back as false. The next line treats
        // bookRemainingAmountOnExpiration the same way.
        parcel.writeByte(if (book == true) 1 else 0)
        parcel.writeByte(if (bookRemainingAmountOnExpiration == true) 1 else 0)
        parcel.writeString(reason)
        parcel.writeString(expirationAt)
        parcel.writeString(expirationDate)
        parcel.writeString(deliveryDate)
        parcel.writeString(createdAt)
        // The typed array records a null array as well as a filled one, so the createTypedArray
        // call in the constructor can rebuild either case.
        parcel.writeTypedArray(splits, flags)
        parcel.writeParcelable(broker, flags)
        parcel.writeParcelable(beneficiary, flags)
        parcel.writeParcelable(pendingApproval, flags)
        parcel.writeParcelable(tradeBooking, flags)
        parcel.writeString(paymentReference)
        parcel.writeString(paymentPurpose)
    }

    // 0 means the written contents carry no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR makes Kotlin expose it as the static CREATOR field that Android
    // looks up to rebuild Parcelables.
    companion object CREATOR : Parcelable.Creator<RsiAlert> {
        override fun createFromParcel(parcel: Parcel): RsiAlert {
            return RsiAlert(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null; the caller fills it.
         */
        override fun newArray(size: Int): Array<RsiAlert?> {
            return arrayOfNulls(size)
        }
    }
}
