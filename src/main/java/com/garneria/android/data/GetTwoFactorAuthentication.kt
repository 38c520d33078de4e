/*
 * Holds two-factor recovery codes and when they were generated. It can pass between Android
 * components as a Parcel or by Java serialization.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetTwoFactorAuthentication(
	@SerializedName("recovery_codes") val recoveryCodes: List<String>,
	@SerializedName("recovery_codes_generated_at") val recoveryCodesGeneratedAt: String
) : Serializable, Parcelable {
	/**
	 * Reads fields in writeToParcel's order. Missing values become an empty list or string.
	 */
	constructor(parcel: Parcel) : this(
		parcel.createStringArrayList()?: listOf(),
		parcel.readString()?:""
	)

	/**
	 * This write order must match the Parcel constructor's read order.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeStringList(recoveryCodes)
		parcel.writeString(recoveryCodesGeneratedAt)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Android uses this CREATOR to rebuild instances from a Parcel.
	 */
	companion object CREATOR : Parcelable.Creator<GetTwoFactorAuthentication> {
		override fun createFromParcel(parcel: Parcel): GetTwoFactorAuthentication {
			return GetTwoFactorAuthentication(parcel)
		}

		override fun newArray(size: Int): Array<GetTwoFactorAuthentication?> {
			return arrayOfNulls(size)
		}
	}
}
