/*
 * Models a rate alert or market order as parsed from JSON, with its rates, dates, approval,
 * broker, beneficiary and booking, and passes it between Android components as a Parcelable. The
 * parcel constructor and writeToParcel handle the twenty-five fields in one fixed order: strings
 * by writeString, nullable numbers and flags by writeValue, and the four nested objects by
 * writeParcelable with their own creators.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A rate alert, or a market order when book is true. Every field is nullable so that Gson can leave
 * out any key the JSON lacks.
 */
data class RateAlertResponse(
    @SerializedName("uuid") val uuid: String?,
    @SerializedName("sell_currency") val sellCurrency: String?,
    @SerializedName("buy_currency") val buyCurrency: String?,
    @SerializedName("side") val side: String?,
    @SerializedName("amount") val amount: Double?,
    @SerializedName("book") val book: Boolean?,
    @SerializedName("reason") val reason: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("target_rate") val targetRate: Double?,
    @SerializedName("best_rate") val bestRate: Double?,
    @SerializedName("last_rate") val lastRate: Double?,
    @SerializedName("expiration_at") val expirationAt: String?,
    @SerializedName("expiration_date") val expirationDate: String?,
    @SerializedName("delivery_date") val deliveryDate: String?,
    @SerializedName("completed_at") val completedAt: String?,
    @SerializedName("best_rate_at") val bestRateAt: String?,
    @SerializedName("last_check_at") val lastCheckAt: String?,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("pending_approval") val pendingApproval: PendingApproval?,
    @SerializedName("broker") val broker: Broker?,
    @SerializedName("beneficiary") val beneficiary: Beneficiary?,
    @SerializedName("source") val source: String? = null,
    @SerializedName("payment_reference") val paymentReference: String? = null,
    @SerializedName("payment_purpose") val paymentPurpose: String? = null,
    @SerializedName("trade_booking") val tradeBooking: TradeBooking? = null
) : Parcelable {
    // Every read returns a nullable value and nothing is asserted, so a parcel written from an
    // object with any field null reads back without throwing. The sequence of reads must match
    // writeToParcel exactly; inserting a field in only one of them shifts every later read onto
    // the wrong slot.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(PendingApproval::class.java.classLoader),
        parcel.readParcelable(Broker::class.java.classLoader),
        parcel.readParcelable(Beneficiary::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(TradeBooking::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(sellCurrency)
        parcel.writeString(buyCurrency)
        parcel.writeString(side)
        // writeValue tags the type before the value, so amount, book and the three rates read back
        // as null when null, rather than 0.0 or false as writeDouble or writeByte would force.
        parcel.writeValue(amount)
        parcel.writeValue(book)
        parcel.writeString(reason)
        parcel.writeString(status)
        parcel.writeValue(targetRate)
        parcel.writeValue(bestRate)
        parcel.writeValue(lastRate)
        parcel.writeString(expirationAt)
        parcel.writeString(expirationDate)
        parcel.writeString(deliveryDate)
        parcel.writeString(completedAt)
        parcel.writeString(bestRateAt)
        parcel.writeString(lastCheckAt)
        parcel.writeString(createdAt)
        // Each nested object is written with its class name, so readParcelable can find that
        // class's CREATOR. A null object writes a null marker and reads back as null.
        parcel.writeParcelable(pendingApproval, flags)
        parcel.writeParcelable(broker, flags)
        parcel.writeParcelable(beneficiary, flags)
        // The last four fields have default values in the primary constructor, but the parcel
        // constructor still reads and passes all four explicitly.
        parcel.writeString(source)
        parcel.writeString(paymentReference)
        parcel.writeString(paymentPurpose)
        parcel.writeParcelable(tradeBooking, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RateAlertResponse> {
        override fun createFromParcel(parcel: Parcel): RateAlertResponse = RateAlertResponse(parcel)
        override fun newArray(size: Int): Array<RateAlertResponse?> = arrayOfNulls(size)
    }
}
