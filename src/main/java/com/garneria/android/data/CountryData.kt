/*
 * Lets a string-to-string country map cross Android component boundaries by flattening it into a
 * Parcel.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable

data class CountryData(val country: Map<String, String>) : Parcelable {
    /**
     * Rebuilds the map written by writeToParcel; the cast to Map<String, String> is unchecked.
     */
    constructor(parcel: Parcel) : this(
        parcel.readHashMap(String::class.java.classLoader) as Map<String, String>
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeMap(country)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR provides the static field that Parcelable lookup requires.
     */
    companion object CREATOR : Parcelable.Creator<CountryData> {
        override fun createFromParcel(parcel: Parcel): CountryData {
            return CountryData(parcel)
        }

        override fun newArray(size: Int): Array<CountryData?> {
            return arrayOfNulls(size)
        }
    }
}
