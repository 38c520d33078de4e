/*
 * Holds a pair of strings, current and change, that Gson reads under those keys and Parcel carries
 * with change first.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ChangeData(
	@SerializedName("current")
	val current: String?,
	@SerializedName("change")
	val change: String?
): Parcelable {
	/**
	 * Both fields are nullable, so a null read back needs no !!. The read order matches
	 * writeToParcel.
	 */
	constructor(parcel: Parcel) : this(
		change = parcel.readString(),
		current = parcel.readString()
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// change goes first even though current is declared first; the named arguments in the
		// Parcel constructor read in this same order.
		parcel.writeString(change)
		parcel.writeString(current)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Android finds the creator through the static CREATOR field that this named companion
	 * provides.
	 */
	companion object CREATOR : Parcelable.Creator<ChangeData> {
		override fun createFromParcel(parcel: Parcel): ChangeData {
			return ChangeData(parcel)
		}

		override fun newArray(size: Int): Array<ChangeData?> {
			return arrayOfNulls(size)
		}
	}

}
