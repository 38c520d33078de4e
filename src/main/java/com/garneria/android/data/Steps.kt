/*
 * Holds the name of the next onboarding step and passes it between components as a Parcelable of
 * one string, which the parcel constructor reads back as null when null was written.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The onboarding step that follows the current one, null after the last.
 */
data class Steps(
    @SerializedName("next") val next: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(next)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Steps> {
        override fun createFromParcel(parcel: Parcel): Steps = Steps(parcel)
        override fun newArray(size: Int): Array<Steps?> = arrayOfNulls(size)
    }
}
