/*
 * An account entry that Gson fills from JSON and that Parcel carries between screens. The Parcel
 * constructor and writeToParcel must handle the five fields in the same order.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One account the user owns or was added to, as GET accounts lists it.
 */
data class AccountItem(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("account_name") val accountName: String,
    @SerializedName("client_type") val clientType: String?,
    @SerializedName("account_role") val accountRole: String?,
    @SerializedName("trading_account") val tradingAccount: TradingAccount?
) : Parcelable {
    /**
     * uuid and accountName are read with !!, so a parcel holding null there throws instead of
     * building an item.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(TradingAccount::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(accountName)
        parcel.writeString(clientType)
        parcel.writeString(accountRole)
        // tradingAccount may be null; readParcelable uses TradingAccount's class loader to rebuild
        // it.
        parcel.writeParcelable(tradingAccount, flags)
    }

    override fun describeContents(): Int = 0

    /**
     * Android finds the creator through the static CREATOR field that this named companion
     * provides.
     */
    companion object CREATOR : Parcelable.Creator<AccountItem> {
        override fun createFromParcel(parcel: Parcel): AccountItem = AccountItem(parcel)
        override fun newArray(size: Int): Array<AccountItem?> = arrayOfNulls(size)
    }
}
