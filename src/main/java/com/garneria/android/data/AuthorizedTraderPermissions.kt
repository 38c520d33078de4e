/*
 * Carries trade, payment and beneficiary permission string lists, read by Gson from JSON and
 * passed between Android components as a Parcelable.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AuthorizedTraderPermissions(
    @SerializedName("trade")
    val trade: List<String>,
    @SerializedName("payment")
    val payment: List<String>,
    @SerializedName("beneficiary")
    val beneficiary: List<String>,

) : Parcelable {
    /**
     * Named arguments are evaluated in written order, so the lists are read as trade, beneficiary,
     * payment, matching writeToParcel; !! throws on a null list.
     */
    constructor(parcel: Parcel) : this(
        trade = parcel.createStringArrayList()!!,
        beneficiary = parcel.createStringArrayList()!!,
        payment = parcel.createStringArrayList()!!
    )


    /**
     * Changing this order requires the same change in the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(trade)
        parcel.writeStringList(beneficiary)
        parcel.writeStringList(payment)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AuthorizedTraderPermissions> {
        override fun createFromParcel(parcel: Parcel): AuthorizedTraderPermissions {
            return AuthorizedTraderPermissions(parcel)
        }

        override fun newArray(size: Int): Array<AuthorizedTraderPermissions?> {
            return arrayOfNulls(size)
        }
    }


}
