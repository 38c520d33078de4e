/*
 * Carries nine payment approval fields between components as a Parcelable, written by
 * writeToParcel and rebuilt through CREATOR by reading in the same order. Only uuid and reference
 * are asserted non-null on read; amount travels as a double and the other six as nullable strings.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable

/**
 * The few fields of a payment approval that the bulk approval sheets show.
 */
data class ShortPayment(
    val uuid: String,
    val reference: String,
    val amount: Double,
    val currency: String?,
    val beneficiaryName: String?,
    val beneficiaryType: String?,
    val beneficiaryIban: String?,
    val beneficiaryAccountNumber: String?,
    val tradeUuid: String?
) : Parcelable {
    /**
     * readDouble has to stay third, matching writeDouble in writeToParcel; moving either one
     * shifts every later read onto the wrong bytes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(reference)
        parcel.writeDouble(amount)
        parcel.writeString(currency)
        parcel.writeString(beneficiaryName)
        parcel.writeString(beneficiaryType)
        parcel.writeString(beneficiaryIban)
        parcel.writeString(beneficiaryAccountNumber)
        parcel.writeString(tradeUuid)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ShortPayment> {
        override fun createFromParcel(parcel: Parcel): ShortPayment = ShortPayment(parcel)
        override fun newArray(size: Int): Array<ShortPayment?> = arrayOfNulls(size)
    }
}
