/*
 * Lets a dashboard card be passed between Android components inside a Parcel. writeToParcel writes
 * the title, description, image resource and type in that order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.garneria.android.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One card of the dashboard carousel; bannerImage is a drawable resource and bannerType tells the
 * card's action.
 */
data class DashboardBanner(
    val bannerTitle: String,
    val bannerDescription: String,
    val bannerImage: Int,
    val bannerType: String
) : Parcelable {
    /**
     * The reads must follow writeToParcel's order exactly, and each !! throws if a string slot
     * comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bannerTitle)
        parcel.writeString(bannerDescription)
        parcel.writeInt(bannerImage)
        parcel.writeString(bannerType)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DashboardBanner> {
        override fun createFromParcel(parcel: Parcel): DashboardBanner = DashboardBanner(parcel)
        override fun newArray(size: Int): Array<DashboardBanner?> = arrayOfNulls(size)
    }
}
