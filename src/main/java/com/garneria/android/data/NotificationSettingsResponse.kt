/*
 * Holds the notification settings that Gson reads from the JSON key "data", and lets the whole
 * response go through a Parcel as one nested Parcelable.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class NotificationSettingsResponse(
    @SerializedName("data")
    val data : NotificationSettings
) : Parcelable {
    /**
     * The !! turns a null entry in the parcel into a NullPointerException, so data is never null
     * here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(NotificationSettings::class.java.classLoader)!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotificationSettingsResponse> {
        override fun createFromParcel(parcel: Parcel): NotificationSettingsResponse {
            return NotificationSettingsResponse(parcel)
        }

        override fun newArray(size: Int): Array<NotificationSettingsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
