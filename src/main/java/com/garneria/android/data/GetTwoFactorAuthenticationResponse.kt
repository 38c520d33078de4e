/*
 * Wraps the "data" object of a two-factor authentication reply so that Gson can fill it from JSON
 * and Android can pass it between components as a Parcelable.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetTwoFactorAuthenticationResponse (

	@SerializedName("data") val data : GetTwoFactorAuthentication
) : Parcelable {
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeParcelable(data, flags)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<GetTwoFactorAuthenticationResponse> {
		override fun createFromParcel(parcel: Parcel): GetTwoFactorAuthenticationResponse {
			// This reads back the single nested parcelable that writeToParcel writes. The !!
			// throws if the parcel holds null, which writeToParcel never writes because data is
			// non-null.
			return GetTwoFactorAuthenticationResponse(parcel.readParcelable<GetTwoFactorAuthentication>(GetTwoFactorAuthentication::class.java.classLoader)!!)
		}

		override fun newArray(size: Int): Array<GetTwoFactorAuthenticationResponse?> {
			return arrayOfNulls(size)
		}
	}

}
