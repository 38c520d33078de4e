/*
 * Carries the user's email and push switch lists, the marketing email choices and two top-level
 * flags, parsed from JSON and passed between Android components as a Parcelable. writeToParcel and
 * the parcel constructor must keep the same field order. The lists go through
 * NotificationSettingItem.CREATOR and the nested MarketingSettings through its own CREATOR, so
 * each piece parcels itself.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The user's notification switches and the choices of the marketing emails.
 */
data class NotificationSettings(
    @SerializedName("email_settings") val emailSettings: List<NotificationSettingItem>?,
    @SerializedName("push_settings") val pushSettings: List<NotificationSettingItem>?,
    @SerializedName("marketing_settings") val marketingSettings: MarketingSettings?,
    @SerializedName("push_notifications_enabled") val pushNotificationsEnabled: Boolean,
    @SerializedName("marketing_emails_enabled") val marketingEmailsEnabled: Boolean
) : Parcelable {
    /**
     * Reads both lists with NotificationSettingItem.CREATOR, so either list comes back null if
     * writeTypedList was given null; marketingSettings comes back null if writeParcelable wrote
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(NotificationSettingItem.CREATOR),
        parcel.createTypedArrayList(NotificationSettingItem.CREATOR),
        parcel.readParcelable(MarketingSettings::class.java.classLoader),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(emailSettings)
        parcel.writeTypedList(pushSettings)
        parcel.writeParcelable(marketingSettings, flags)
        // The two non-null flags each take one byte, 1 for true and 0 for false, and the
        // constructor treats any nonzero byte as true.
        parcel.writeByte(if (pushNotificationsEnabled) 1 else 0)
        parcel.writeByte(if (marketingEmailsEnabled) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /**
     * How often the marketing emails come and which pair they follow.
     */
    data class MarketingSettings(
        @SerializedName("frequency") val frequency: String?,
        @SerializedName("sell_currency") val sellCurrency: String?,
        @SerializedName("buy_currency") val buyCurrency: String?
    ) : Parcelable {
        /**
         * Reads the three nullable strings in the order writeToParcel writes them, so a null
         * written in any slot reads back as null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(frequency)
            parcel.writeString(sellCurrency)
            parcel.writeString(buyCurrency)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<MarketingSettings> {
            override fun createFromParcel(parcel: Parcel): MarketingSettings = MarketingSettings(parcel)
            override fun newArray(size: Int): Array<MarketingSettings?> = arrayOfNulls(size)
        }
    }

    companion object CREATOR : Parcelable.Creator<NotificationSettings> {
        override fun createFromParcel(parcel: Parcel): NotificationSettings = NotificationSettings(parcel)
        override fun newArray(size: Int): Array<NotificationSettings?> = arrayOfNulls(size)
    }
}
