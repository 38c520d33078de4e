/*
 * Holds one OAuth provider entry mapped from JSON keys by Gson, and can be passed through a Parcel
 * or Java serialization. The Parcel constructor and writeToParcel must handle the five fields in
 * the same order. CREATOR rebuilds instances from a Parcel.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetOAuthProvider(
    @SerializedName("provider")
    val provider: String,
    @SerializedName("oauth_link")
    val oauthLink: String,
    @SerializedName("enabled")
    val enabled: Boolean,
    @SerializedName("linked_email")
    val linkedEmail: String?,
    @SerializedName("link_created_at")
    val linkCreatedAt: String?
) : Parcelable, Serializable {
    /**
     * Reads fields in the same order writeToParcel writes them. A null provider or oauthLink comes
     * back as an empty string, while linkedEmail and linkCreatedAt stay nullable.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(provider)
        parcel.writeString(oauthLink)
        // The Boolean is stored as one byte, 1 or 0, and the reader treats any nonzero byte as
        // true.
        parcel.writeByte(if (enabled) 1 else 0)
        parcel.writeString(linkedEmail)
        parcel.writeString(linkCreatedAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetOAuthProvider> {
        override fun createFromParcel(parcel: Parcel): GetOAuthProvider {
            return GetOAuthProvider(parcel)
        }

        override fun newArray(size: Int): Array<GetOAuthProvider?> {
            return arrayOfNulls(size)
        }
    }
}
