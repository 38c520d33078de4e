/*
 * Holds the shareable invitation link from JSON and parcels it as a single nullable string.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The invitation link a user shares.
 */
data class RewardUrls(
    @SerializedName("accept_invitation") val acceptInvitation: String?
) : Parcelable {
    /**
     * readString returns null when writeString was given null, so a missing link survives the
     * round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(acceptInvitation)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RewardUrls> {
        override fun createFromParcel(parcel: Parcel): RewardUrls = RewardUrls(parcel)
        override fun newArray(size: Int): Array<RewardUrls?> = arrayOfNulls(size)
    }
}
