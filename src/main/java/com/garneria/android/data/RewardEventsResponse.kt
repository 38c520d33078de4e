/*
 * Wraps the JSON "data" array of reward events and parcels it as a typed list. Each element is
 * then written and read through RewardEvent's own parcel code.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RewardEventsResponse(
    @SerializedName("data")
    val data: List<RewardEvent>
) : Parcelable {

    /**
     * A null list read from the parcel becomes an empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(RewardEvent.CREATOR) ?: emptyList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(data)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RewardEventsResponse> {
        override fun createFromParcel(parcel: Parcel): RewardEventsResponse = RewardEventsResponse(parcel)
        override fun newArray(size: Int): Array<RewardEventsResponse?> = arrayOfNulls(size)
    }
}
