/*
 * Top-level envelope holding a status string, a message of any type and an optional
 * HistoricalRatesData, filled by Gson and carried as a Parcelable.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class HistoricalRatesResponse(
	@SerializedName("status")
	val status: String,
	@SerializedName("message")
	val message: Any,
	@SerializedName("data")
	val data: HistoricalRatesData?
): Parcelable {
	/**
	 * message goes through writeValue and readValue, which tag the runtime type, so it must be a
	 * type Parcel supports, and !! throws on a null readback. data alone may be null:
	 * writeParcelable stores a null marker, which readParcelable returns as null.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		parcel.readValue(Any::class.java.classLoader)!!,
		parcel.readParcelable<HistoricalRatesData>(HistoricalRatesData::class.java.classLoader)
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(status)
		parcel.writeValue(message)
		parcel.writeParcelable(data, flags)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<HistoricalRatesResponse> {
		override fun createFromParcel(parcel: Parcel): HistoricalRatesResponse {
			return HistoricalRatesResponse(parcel)
		}

		override fun newArray(size: Int): Array<HistoricalRatesResponse?> {
			return arrayOfNulls(size)
		}
	}

}
