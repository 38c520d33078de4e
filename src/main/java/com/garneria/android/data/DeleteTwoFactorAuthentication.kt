/*
 * Holds the message and the e-mail instruction text from a two-factor deletion reply. Gson fills
 * it from snake_case JSON keys, and it is Parcelable so it can be written to and rebuilt from a
 * Parcel.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeleteTwoFactorAuthentication(@SerializedName("message") val message: String,
                                           @SerializedName("instructions_sent_to_email") val instructionsSentToEmail: String) : Parcelable {

    /**
     * Reads the fields in the same order that writeToParcel writes them. A null string in the
     * Parcel makes the !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        parcel.writeString(instructionsSentToEmail)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeleteTwoFactorAuthentication> {
        override fun createFromParcel(parcel: Parcel): DeleteTwoFactorAuthentication {
            return DeleteTwoFactorAuthentication(parcel)
        }

        override fun newArray(size: Int): Array<DeleteTwoFactorAuthentication?> {
            return arrayOfNulls(size)
        }
    }
}
