/*
 * Holds one paid reward, filled from JSON through Gson's key names and passed between Android
 * components as a Parcelable. The parcel constructor and writeToParcel must stay in step: paidAt
 * as epoch milliseconds, then amount, currency and the nested beneficiary, in that order.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class RewardData(
    @SerializedName("paid_at")
    val paidAt: Date,
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("beneficiary")
    val beneficiary: Beneficiary
) : Parcelable {

    /**
     * The non-null assertions throw if the parcel yields a null currency or beneficiary at these
     * positions.
     */
    constructor(parcel: Parcel) : this(
        Date(parcel.readLong()),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readParcelable(Beneficiary::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(paidAt.time)
        parcel.writeDouble(amount)
        parcel.writeString(currency)
        parcel.writeParcelable(beneficiary, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RewardData> {
        override fun createFromParcel(parcel: Parcel): RewardData {
            return RewardData(parcel)
        }

        override fun newArray(size: Int): Array<RewardData?> {
            return arrayOfNulls(size)
        }
    }
}
