/*
 * Holds the user's email, pending email and telephone as parsed from JSON, and parcels them in a
 * fixed order for passing between Android components.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The signed-in user's profile. unconfirmedEmail is empty unless an email change waits for confirmation.
 */
data class ProfileDataClass(
    @SerializedName("email") val email: String,
    @SerializedName("unconfirmed_email") val unconfirmedEmail: String,
    @SerializedName("telephone") val telephone: String?
) : Parcelable {
    /**
     * email and unconfirmedEmail use !!, so a parcel holding null in either throws
     * NullPointerException; telephone may read back as null. The read order matches writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeString(unconfirmedEmail)
        parcel.writeString(telephone)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ProfileDataClass> {
        override fun createFromParcel(parcel: Parcel): ProfileDataClass = ProfileDataClass(parcel)
        override fun newArray(size: Int): Array<ProfileDataClass?> = arrayOfNulls(size)
    }
}
