/*
 * Holds five optional Gson-parsed strings and round-trips them through a Parcel in a fixed
 * positional order.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TradeCreateInformation(
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("company_name") val companyName: String?,
    @SerializedName("how") val how: String?,
    @SerializedName("rate_alert_created_at") val rateAlertCreatedAt: String?,
) : Parcelable {
    /**
     * readString returns null wherever writeString was given null, so absent values survive a
     * round trip unchanged.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(firstName)
            writeString(lastName)
            writeString(companyName)
            writeString(how)
            // All five slots have the same String type, so swapping two writes or two reads still
            // compiles but silently moves values between fields. rateAlertCreatedAt is kept as the
            // raw string and is never parsed into a time.
            writeString(rateAlertCreatedAt)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TradeCreateInformation> {
        override fun createFromParcel(parcel: Parcel): TradeCreateInformation = TradeCreateInformation(parcel)
        override fun newArray(size: Int): Array<TradeCreateInformation?> = arrayOfNulls(size)
    }
}
