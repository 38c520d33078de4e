/*
 * Holds three optional strings for one bank account form field and makes them Parcelable, so they
 * can be put in a Bundle or Intent. The Parcel constructor must read in the same order that
 * writeToParcel writes: code, label, then placeholder.
 */
package com.garneria.android.adapters

import android.os.Parcel
import android.os.Parcelable

data class BankAccountFieldDetails(
    val code: String?,
    val label: String?,
    val placeholder: String?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(code)
        parcel.writeString(label)
        parcel.writeString(placeholder)

    }

    override fun describeContents(): Int = 0

    /**
     * The Android framework looks up a static field named CREATOR to rebuild instances from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<BankAccountFieldDetails> {
        override fun createFromParcel(parcel: Parcel): BankAccountFieldDetails {
            return BankAccountFieldDetails(parcel)
        }

        override fun newArray(size: Int): Array<BankAccountFieldDetails?> {
            return arrayOfNulls(size)
        }
    }
}
