/*
 * Carries the individual and company referral reward amounts. Gson reads them from JSON, and the
 * Parcelable code lets them pass between Android components.
 */
package com.garneria.android.data

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ReferAndEarnDashboard(
    @SerializedName("reward_individual") val rewardIndividual: Double,
    @SerializedName("reward_company") val rewardCompany: Double
) : Parcelable {
    /**
     * Reads the two doubles in the same order writeToParcel writes them; swapping either side
     * would exchange the individual and company rewards.
     */
    constructor(parcel: android.os.Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble()
    )

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeDouble(rewardIndividual)
        parcel.writeDouble(rewardCompany)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ReferAndEarnDashboard> {
        override fun createFromParcel(parcel: android.os.Parcel): ReferAndEarnDashboard {
            return ReferAndEarnDashboard(parcel)
        }

        override fun newArray(size: Int): Array<ReferAndEarnDashboard?> {
            return arrayOfNulls(size)
        }
    }
}
