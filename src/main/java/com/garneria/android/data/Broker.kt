/*
 * A partner record with display assets and address that Gson fills and Parcel carries. name, code
 * and termsUrl are non-null, and the other eight strings may be absent. The Parcel constructor
 * must read the eleven strings in the order writeToParcel writes them.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The partner that executes a trade or holds a balance, with the address shown on settlement details.
 */
data class Broker(
    @SerializedName("name") val name: String,
    @SerializedName("code") val code: String,
    @SerializedName("logo_url") val logoUrl: String?,
    @SerializedName("icon_url") val iconUrl: String?,
    @SerializedName("terms_url") val termsUrl: String,
    @SerializedName("line1") val line1: String?,
    @SerializedName("line2") val line2: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("state") val state: String?,
    @SerializedName("postal_code") val postalCode: String?,
    @SerializedName("country") val country: String?
) : Parcelable {
    /**
     * The first, second and fifth values (name, code, termsUrl) are read with !!, so a null in any
     * of those positions throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * The order here is the layout the Parcel constructor reads; moving one line means moving the
     * matching read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeString(logoUrl)
        parcel.writeString(iconUrl)
        parcel.writeString(termsUrl)
        parcel.writeString(line1)
        parcel.writeString(line2)
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeString(postalCode)
        parcel.writeString(country)
    }

    override fun describeContents(): Int = 0

    /**
     * Android finds the creator through the static CREATOR field that this named companion
     * provides.
     */
    companion object CREATOR : Parcelable.Creator<Broker> {
        override fun createFromParcel(parcel: Parcel): Broker = Broker(parcel)
        override fun newArray(size: Int): Array<Broker?> = arrayOfNulls(size)
    }
}
