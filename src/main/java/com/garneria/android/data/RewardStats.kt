/*
 * Reward statistics, filled from JSON through Gson's key names. They hold counts of invited and
 * accepted, two amounts, a percentage and two trigger counts, and are parcelled for passing
 * between Android components.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RewardStats(
    @SerializedName("invited")
    val invited: Int,
    @SerializedName("accepted")
    val accepted: Int,
    @SerializedName("reward_amount")
    val rewardAmount: Double,
    @SerializedName("pending_amount")
    val pendingAmount: Double,
    @SerializedName("reward_percentage")
    val rewardPercentage: Double,
    @SerializedName("reward_percentage_trigger_count")
    val rewardPercentageTriggerCount: Int,
    @SerializedName("reward_amount_trigger_count")
    val rewardAmountTriggerCount: Int
) : Parcelable {

    /**
     * Reads in the exact order writeToParcel writes: two ints, three doubles, two ints. Reordering
     * either side, or adding a field to only one side, shifts every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readInt()
    )

    /**
     * For example, values 10, 4, 12.5, 3.0, 0.05, 5, 3 come back intact only when read as int,
     * int, double, double, double, int, int.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(invited)
        parcel.writeInt(accepted)
        parcel.writeDouble(rewardAmount)
        parcel.writeDouble(pendingAmount)
        parcel.writeDouble(rewardPercentage)
        parcel.writeInt(rewardPercentageTriggerCount)
        parcel.writeInt(rewardAmountTriggerCount)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RewardStats> {
        override fun createFromParcel(parcel: Parcel): RewardStats = RewardStats(parcel)
        override fun newArray(size: Int): Array<RewardStats?> = arrayOfNulls(size)
    }
}
