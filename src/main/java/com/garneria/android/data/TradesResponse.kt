/*
 * Wraps the trades payload found under the JSON key "data" and parcels it by delegating entirely
 * to TradeData's Parcelable implementation.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TradesResponse(
    @SerializedName("data") val data: TradeData
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(TradeData::class.java.classLoader)!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TradesResponse> {
        override fun createFromParcel(parcel: Parcel): TradesResponse {
            return TradesResponse(parcel)
        }

        override fun newArray(size: Int): Array<TradesResponse?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * Copies the broker's name, code, links and address into a BrokerAccount by position, passing null
 * for the third and last arguments.
 */
fun Broker.toBrokerAccount() = BrokerAccount(
    name,
    code,
    null,
    logoUrl,
    iconUrl,
    termsUrl,
    line1,
    line2,
    city,
    state,
    postalCode,
    country,
    null
)
