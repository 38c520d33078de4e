/*
 * Wraps the full refer-and-earn payload: stats, referral token, reward type and amounts, an
 * optional promotion and beneficiary, and URLs. Gson fills it from JSON, and the Parcelable code
 * lets it travel in Android bundles, with each nested object written as its own Parcelable.
 */
package com.garneria.android.data

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ReferAndEarnResponse(
    @SerializedName("stats") val stats: RewardStats,
    @SerializedName("referral_token") val referralToken: String,
    @SerializedName("reward_type") val rewardType: String,
    @SerializedName("reward_amount") val rewardAmount: Double,
    @SerializedName("reward_percentage") val rewardPercentage: Double,
    @SerializedName("promotion") val promotion: Promotion?,
    @SerializedName("urls") val urls: RewardUrls,
    @SerializedName("beneficiary") val beneficiary: Beneficiary?
) : Parcelable {
    /**
     * Restores fields strictly in writeToParcel's order; stats, token, reward type and urls are
     * asserted non-null with !!, while promotion and beneficiary may come back null.
     */
    constructor(parcel: android.os.Parcel) : this(
        parcel.readParcelable(RewardStats::class.java.classLoader)!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readParcelable(Promotion::class.java.classLoader),
        parcel.readParcelable(RewardUrls::class.java.classLoader)!!,
        parcel.readParcelable(Beneficiary::class.java.classLoader)
    )

    /**
     * Field order here must match the parcel constructor exactly, since a Parcel carries values by
     * position, not by name.
     */
    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeParcelable(stats, flags)
        parcel.writeString(referralToken)
        parcel.writeString(rewardType)
        parcel.writeDouble(rewardAmount)
        parcel.writeDouble(rewardPercentage)
        parcel.writeParcelable(promotion, flags)
        parcel.writeParcelable(urls, flags)
        parcel.writeParcelable(beneficiary, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ReferAndEarnResponse> {
        override fun createFromParcel(parcel: android.os.Parcel): ReferAndEarnResponse {
            return ReferAndEarnResponse(parcel)
        }

        override fun newArray(size: Int): Array<ReferAndEarnResponse?> {
            return arrayOfNulls(size)
        }
    }
}
