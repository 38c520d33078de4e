/*
 * Groups a from/to pair with its list of HistoricalRate points. Gson fills it from JSON, and the
 * constructor that takes a Parcel mirrors writeToParcel, handing each list element to
 * HistoricalRate's own CREATOR.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class HistoricalRatesData(
	@SerializedName("from")
	val from: String,
	@SerializedName("to")
	val to: String,
	@SerializedName("rates")
	val rates: List<HistoricalRate>
): Parcelable {
	/**
	 * Order must match writeToParcel: from, to, then the typed list. An empty list comes back
	 * empty, while !! throws if the parcel yields null.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.createTypedArrayList(HistoricalRate.CREATOR)!!
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(from)
		parcel.writeString(to)
		parcel.writeTypedList(rates)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<HistoricalRatesData> {
		override fun createFromParcel(parcel: Parcel): HistoricalRatesData {
			return HistoricalRatesData(parcel)
		}

		override fun newArray(size: Int): Array<HistoricalRatesData?> {
			return arrayOfNulls(size)
		}
	}

}
