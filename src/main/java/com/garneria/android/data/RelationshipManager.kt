/*
 * Holds Gson-parsed contact details and flattens them into a Parcel as seven strings followed by
 * one flag byte. Every string slot is positional, so the read order in the Parcel constructor must
 * match the write order in writeToParcel exactly.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RelationshipManager(
    @SerializedName("first_name") val firstName: String,
    @SerializedName("last_name") val lastName: String,
    @SerializedName("email") val email: String,
    @SerializedName("telephone") val telephone: String? = null,
    @SerializedName("telephone_extension") val telephoneExtension: String? = null,
    @SerializedName("picture_url") val pictureUrl: String? = null,
    @SerializedName("calendar_url") val calendarUrl: String? = null,
    @SerializedName("is_default_contact") val isDefaultContact: Boolean? = null,
) : Parcelable {
    /**
     * The first three reads use !!, so a Parcel that holds null in those slots throws;
     * writeToParcel fills them only from non-null String properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // -1 marks a null flag
        parcel.readByte().let { if (it == (-1).toByte()) null else it.toUByte() != 0x0.toUByte() },
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(firstName)
            writeString(lastName)
            writeString(email)
            writeString(telephone)
            writeString(telephoneExtension)
            writeString(pictureUrl)
            writeString(calendarUrl)
            // The flag has three states: null writes -1, true writes 1 and false writes 0. On
            // read, any byte other than -1 or 0 also becomes true.
            writeByte(if (isDefaultContact == null) -0x1 else if (isDefaultContact) 0x1 else 0x0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RelationshipManager> {
        override fun createFromParcel(parcel: Parcel): RelationshipManager = RelationshipManager(parcel)
        override fun newArray(size: Int): Array<RelationshipManager?> = arrayOfNulls(size)
    }
}
