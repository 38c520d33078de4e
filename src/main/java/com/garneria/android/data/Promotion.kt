/*
 * Holds a promotion's end time and remaining referral count, parceled in the order end time then
 * count.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A time-limited referral promotion and how many referrals it still needs.
 */
data class Promotion(
    @SerializedName("end_at") val endAt: String,
    @SerializedName("remaining_trigger_count") val remainingTriggerCount: Int
) : Parcelable {
    /**
     * endAt is asserted non-null with !!. The count is a plain Int, so it reads back as a number
     * and never as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(endAt)
        parcel.writeInt(remainingTriggerCount)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Promotion> {
        override fun createFromParcel(parcel: Parcel): Promotion = Promotion(parcel)
        override fun newArray(size: Int): Array<Promotion?> = arrayOfNulls(size)
    }
}
