/*
 * Holds one trading account as deserialized by Gson, and lets it be passed through an Android
 * Parcel. writeToParcel writes the four strings in declaration order. The Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TradingAccount(
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("account_name")
    val accountName: String,
    @SerializedName("account_name_abbreviation")
    val accountNameAbbreviation: String,
    @SerializedName("full_name")
    val fullName: String
) : Parcelable {
    /**
     * These reads must follow the write order in writeToParcel. If any string read back is null,
     * the non-null assertion throws instead of building an account.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(accountName)
        parcel.writeString(accountNameAbbreviation)
        parcel.writeString(fullName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TradingAccount> {
        override fun createFromParcel(parcel: Parcel): TradingAccount {
            return TradingAccount(parcel)
        }

        override fun newArray(size: Int): Array<TradingAccount?> {
            return arrayOfNulls(size)
        }
    }
}
