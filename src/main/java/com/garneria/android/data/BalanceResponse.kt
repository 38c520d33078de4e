/*
 * Carries one currency balance together with its broker, filled by Gson from the API's JSON keys,
 * and makes it Parcelable. writeToParcel and the Parcel constructor must keep the same six-field
 * order, because values are read back by position.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BalanceResponse(
    @SerializedName("currency")
    val currency: String,
    
    @SerializedName("balance")
    val balance: Double,
    
    @SerializedName("withdrawable_amount")
    val withdrawableAmount: Double?,
    
    @SerializedName("support_same_currency_transfers")
    val supportSameCurrencyTransfers: Boolean,
    
    @SerializedName("statement_file")
    val statementFile: String?,
    
    @SerializedName("broker")
    val broker: Broker
) : Parcelable {
    /**
     * withdrawableAmount uses readValue rather than readDouble, so a null written by writeValue
     * comes back as null. A value of 12.5 returns as a boxed Double, which the safe cast keeps.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readParcelable(Broker::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currency)
        parcel.writeDouble(balance)
        parcel.writeValue(withdrawableAmount)
        parcel.writeByte(if (supportSameCurrencyTransfers) 1 else 0)
        parcel.writeString(statementFile)
        parcel.writeParcelable(broker, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android calls this to rebuild instances through the Parcel constructor. newArray returns a
     * null-filled array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<BalanceResponse> {
        override fun createFromParcel(parcel: Parcel): BalanceResponse {
            return BalanceResponse(parcel)
        }

        override fun newArray(size: Int): Array<BalanceResponse?> {
            return arrayOfNulls(size)
        }
    }
}
