/*
 * Holds one notification switch as parsed from JSON and lets it travel between Android components
 * as a Parcelable; the parcel constructor reads the five fields back in the same order
 * writeToParcel writes them.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One email or push notification switch; name is the key sent when it is toggled.
 */
data class NotificationSettingItem(
    @SerializedName("name") val name: String?,
    @SerializedName("group") val group: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("enabled") val enabled: Boolean?
) : Parcelable {
    /**
     * Rebuilds an item from a parcel. The read order must match writeToParcel, and enabled comes
     * back null when null was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(group)
        parcel.writeString(title)
        parcel.writeString(description)
        // writeValue keeps a null enabled apart from false, which a plain byte could not do.
        parcel.writeValue(enabled)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<NotificationSettingItem> {
        override fun createFromParcel(parcel: Parcel): NotificationSettingItem = NotificationSettingItem(parcel)
        override fun newArray(size: Int): Array<NotificationSettingItem?> = arrayOfNulls(size)
    }
}
