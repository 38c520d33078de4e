/*
 * Describes one supporting document the account has to provide, filled by Gson and passed between
 * screens as a Parcelable. The eight strings are written in declaration order and read back in
 * that order through CREATOR.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A document the account must supply; url stays null until a file is uploaded.
 */
data class SupportingDocumentItem(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("section") val section: String,
    @SerializedName("title") val title: String,
    @SerializedName("help_text") val helpText: String?,
    @SerializedName("example") val example: String?,
    @SerializedName("learn_more_url") val learnMoreUrl: String?,
    @SerializedName("learn_more_text") val learnMoreText: String?,
    @SerializedName("url") val url: String?
) : Parcelable {
    /**
     * uuid, section and title are read with !!, so a parcel with null in any of them throws
     * NullPointerException; the other five, url among them, read back null when they were written
     * as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(section)
        parcel.writeString(title)
        parcel.writeString(helpText)
        parcel.writeString(example)
        parcel.writeString(learnMoreUrl)
        parcel.writeString(learnMoreText)
        parcel.writeString(url)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SupportingDocumentItem> {
        override fun createFromParcel(parcel: Parcel): SupportingDocumentItem = SupportingDocumentItem(parcel)
        override fun newArray(size: Int): Array<SupportingDocumentItem?> = arrayOfNulls(size)
    }
}
