/*
 * Wraps the indicative rate response. Gson fills data from JSON, and the outer object parcels by
 * delegating to the nested Data, which writes its two doubles in a fixed order.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The indicative rate of a pair under the response's "data" key.
 */
data class QuoteRateAlertsResponse(
    @SerializedName("data") val data: Data
) : Parcelable {
    /**
     * readParcelable uses Data's class loader to find Data.CREATOR. The !! throws
     * NullPointerException if a null data was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Data::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable records Data's class name before its fields, which lets readParcelable
        // pick the right creator on the way back.
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int = 0

    /**
     * rate is the client rate, 0.0 when none can be offered; marketRate is the mid-market rate.
     */
    data class Data(
        @SerializedName("rate") val rate: Double,
        @SerializedName("market_rate") val marketRate: Double
    ) : Parcelable {
        /**
         * Reads rate then marketRate, matching writeToParcel. Both are primitive doubles, so they
         * can never come back null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readDouble(),
            parcel.readDouble()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeDouble(rate)
            parcel.writeDouble(marketRate)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data = Data(parcel)
            override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
        }
    }

    companion object CREATOR : Parcelable.Creator<QuoteRateAlertsResponse> {
        override fun createFromParcel(parcel: Parcel): QuoteRateAlertsResponse = QuoteRateAlertsResponse(parcel)
        override fun newArray(size: Int): Array<QuoteRateAlertsResponse?> = arrayOfNulls(size)
    }
}
