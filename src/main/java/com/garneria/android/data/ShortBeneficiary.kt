/*
 * Sends six beneficiary fields across Android components as a Parcelable: writeToParcel writes
 * them as strings in declaration order, and CREATOR rebuilds the object by reading them back in
 * that same order.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable

/**
 * The few fields of a beneficiary approval that the bulk approval sheets show.
 */
data class ShortBeneficiary(
    val uuid: String,
    val name: String,
    val beneficiaryType: String,
    val currency: String?,
    val iban: String?,
    val accountNumber: String?
) : Parcelable {
    /**
     * uuid, name and beneficiaryType are read with !!, so a parcel holding null in any of them
     * throws NullPointerException; the last three come back null when they were written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(name)
        parcel.writeString(beneficiaryType)
        parcel.writeString(currency)
        parcel.writeString(iban)
        parcel.writeString(accountNumber)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ShortBeneficiary> {
        override fun createFromParcel(parcel: Parcel): ShortBeneficiary = ShortBeneficiary(parcel)
        override fun newArray(size: Int): Array<ShortBeneficiary?> = arrayOfNulls(size)
    }
}
