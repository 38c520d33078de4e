/*
 * Wraps the two-factor deletion payload found under the JSON key data. It parcels that payload by
 * nesting the inner object's own Parcelable form.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeleteTwoFactorAuthenticationResponse(@SerializedName("data") val data: DeleteTwoFactorAuthentication) :
    Parcelable {

    /**
     * Passes the inner class's loader so readParcelable can find its CREATOR. A null result makes
     * the !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(DeleteTwoFactorAuthentication::class.java.classLoader)!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Forwards the caller's flags unchanged to the nested payload.
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeleteTwoFactorAuthenticationResponse> {
        override fun createFromParcel(parcel: Parcel): DeleteTwoFactorAuthenticationResponse {
            return DeleteTwoFactorAuthenticationResponse(parcel)
        }

        override fun newArray(size: Int): Array<DeleteTwoFactorAuthenticationResponse?> {
            return arrayOfNulls(size)
        }
    }
}
