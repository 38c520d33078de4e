/*
 * One point of a rate series: a timestamp string paired with a numeric rate, parsed by Gson and
 * passed around as a Parcelable.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class HistoricalRate(
	@SerializedName("timestamp")
	val timestamp: String,
	@SerializedName("rate")
	val rate: Double
): Parcelable {
	/**
	 * Fields are read in the order writeToParcel writes them, string then double. Reordering
	 * either side would misread the parcel.
	 */
	constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readDouble()) {}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(timestamp)
		parcel.writeDouble(rate)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<HistoricalRate> {
		override fun createFromParcel(parcel: Parcel): HistoricalRate {
			return HistoricalRate(parcel)
		}

		override fun newArray(size: Int): Array<HistoricalRate?> {
			return arrayOfNulls(size)
		}
	}

}
