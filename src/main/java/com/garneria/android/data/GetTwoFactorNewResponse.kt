/*
 * Holds the "data" object of a new two-factor reply. Gson reads it from JSON, and Parcel carries
 * it between Android components.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetTwoFactorNewResponse(
	@SerializedName("data")
	val data: TwoFactorData
): Parcelable {
	/**
	 * This reads the one nested TwoFactorData that writeToParcel writes, and createFromParcel
	 * delegates here. The !! throws if the parcel gives back null.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readParcelable(TwoFactorData::class.java.classLoader)!!
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeParcelable(data, flags)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<GetTwoFactorNewResponse> {
		override fun createFromParcel(parcel: Parcel): GetTwoFactorNewResponse {
			return GetTwoFactorNewResponse(parcel)
		}

		override fun newArray(size: Int): Array<GetTwoFactorNewResponse?> {
			return arrayOfNulls(size)
		}
	}

}
