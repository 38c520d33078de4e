/*
 * A Gson model for two-factor setup data, holding the QR code SVG text and the setup key, made
 * parcelable. CREATOR rebuilds instances through the Parcel constructor, which reads the fields in
 * the order writeToParcel writes them.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TwoFactorData(
    @SerializedName("qr_code_svg")
    val qrCodeSvg: String,
    @SerializedName("setup_key")
    val setupKey: String
): Parcelable {
    /**
     * A null read becomes an empty string here, so a missing value gives an empty field rather
     * than an exception.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(qrCodeSvg)
        parcel.writeString(setupKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TwoFactorData> {
        override fun createFromParcel(parcel: Parcel): TwoFactorData {
            return TwoFactorData(parcel)
        }

        override fun newArray(size: Int): Array<TwoFactorData?> {
            return arrayOfNulls(size)
        }
    }
}
