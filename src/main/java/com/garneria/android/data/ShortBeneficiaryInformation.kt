/*
 * Passes a trade payee's nullable nickname between components as a Parcelable of one string,
 * written by writeToParcel and read back by the parcel constructor that CREATOR calls.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A payee of a trade, as the trade lists carry it.
 */
data class ShortBeneficiaryInformation(
    @SerializedName("nickname") val nickname: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nickname)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android's Parcel
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<ShortBeneficiaryInformation> {
        override fun createFromParcel(parcel: Parcel): ShortBeneficiaryInformation = ShortBeneficiaryInformation(parcel)
        override fun newArray(size: Int): Array<ShortBeneficiaryInformation?> = arrayOfNulls(size)
    }
}
