/*
 * Carries a target rate and an expiration date as a Gson-serialized request body and as a
 * Parcelable, and the Parcel constructor reads the double first and then the string, mirroring
 * writeToParcel.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UpdateRsiAlertBodyWithRateAndDate(
    @field:SerializedName("target_rate") val targetRate: Double,
    @field:SerializedName("expiration_date") val expirationDate: String,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readString() ?: ""
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // targetRate is non-null, so writeDouble stores it with no null marker, and swapping these
        // two writes without changing the constructor would misread both fields.
        parcel.writeDouble(targetRate)
        parcel.writeString(expirationDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpdateRsiAlertBodyWithRateAndDate> {
        override fun createFromParcel(parcel: Parcel): UpdateRsiAlertBodyWithRateAndDate {
            return UpdateRsiAlertBodyWithRateAndDate(parcel)
        }

        override fun newArray(size: Int): Array<UpdateRsiAlertBodyWithRateAndDate?> {
            return arrayOfNulls(size)
        }
    }
}
