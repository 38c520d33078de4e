/*
 * Carries an expiration date and an optional minimal rate as a Gson-serialized request body and as
 * a Parcelable, and the Parcel constructor must read fields in the order writeToParcel writes
 * them.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UpdateRsiAlertBodyExpirationDate(
    @field:SerializedName("expiration_date") val expirationDate: String,
    @field:SerializedName("minimal_rate") val minimalRate: Double?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readValue(Double::class.java.classLoader) as? Double
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(expirationDate)
        // writeValue stores a type tag with the value, so a null rate round-trips as null.
        parcel.writeValue(minimalRate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpdateRsiAlertBodyExpirationDate> {
        override fun createFromParcel(parcel: Parcel): UpdateRsiAlertBodyExpirationDate {
            return UpdateRsiAlertBodyExpirationDate(parcel)
        }

        override fun newArray(size: Int): Array<UpdateRsiAlertBodyExpirationDate?> {
            return arrayOfNulls(size)
        }
    }
}
