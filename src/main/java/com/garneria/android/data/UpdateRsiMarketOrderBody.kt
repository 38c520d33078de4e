/*
 * Request body with a required expiration date plus an optional broker code, minimal rate and
 * book-remaining-amount flag, all Gson-mapped and Parcelable, and the nullable boxed values go
 * through writeValue and readValue so that a missing value stays null.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UpdateRsiMarketOrderBody(
    @field:SerializedName("expiration_date") val expirationDate: String,
    @field:SerializedName("broker_code") val brokerCode: String?,
    @field:SerializedName("minimal_rate") val minimalRate: Double?,
    @field:SerializedName("book_remaining_amount_on_expiration")
    val bookRemainingAmountOnExpiration: Boolean?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(expirationDate)
        parcel.writeString(brokerCode)
        parcel.writeValue(minimalRate)
        // These four writes, in this order, match the four reads in the Parcel constructor.
        parcel.writeValue(bookRemainingAmountOnExpiration)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpdateRsiMarketOrderBody> {
        override fun createFromParcel(parcel: Parcel): UpdateRsiMarketOrderBody {
            return UpdateRsiMarketOrderBody(parcel)
        }

        override fun newArray(size: Int): Array<UpdateRsiMarketOrderBody?> {
            return arrayOfNulls(size)
        }
    }
}
