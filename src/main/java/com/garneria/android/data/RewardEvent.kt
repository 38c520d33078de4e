/*
 * Describes one reward event filled from JSON through Gson's key names and parcelled field by
 * field. writeToParcel and the parcel constructor must agree on order: two doubles, a promotion
 * byte, then the createdAt string.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RewardEvent(
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("percentage")
    val percentage: Double,
    @SerializedName("is_promotion")
    val isPromotion: Boolean,
    @SerializedName("created_at")
    val createdAt: String
) : Parcelable {

    /**
     * A null createdAt string read from the parcel becomes an empty string rather than failing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readByte() != 0.toByte(),
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(amount)
        parcel.writeDouble(percentage)
        // The Boolean travels as one byte, 1 or 0, and the reader treats any nonzero byte as true.
        parcel.writeByte(if (isPromotion) 1 else 0)
        parcel.writeString(createdAt)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RewardEvent> {
        override fun createFromParcel(parcel: Parcel): RewardEvent = RewardEvent(parcel)
        override fun newArray(size: Int): Array<RewardEvent?> = arrayOfNulls(size)
    }
}
