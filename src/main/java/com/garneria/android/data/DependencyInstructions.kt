/*
 * Carries an options string and two flags mapped by Gson. It is Parcelable so it can be written to
 * and rebuilt from a Parcel.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DependencyInstructions(@SerializedName("options") val options: String,
                                  @SerializedName("options_artificially_extended") val optionsArtificiallyExtended: Boolean,
                                  @SerializedName("show_on_value") val showOnValue: Boolean) : Parcelable {

    /**
     * Each Boolean comes back from a single byte, and any nonzero value reads as true. The fields
     * are read in writeToParcel's order, and a null options string makes the !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(options)
        // Each flag takes one byte, written as 1 for true and 0 for false.
        parcel.writeByte(if (optionsArtificiallyExtended) 1 else 0)
        parcel.writeByte(if (showOnValue) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DependencyInstructions> {
        override fun createFromParcel(parcel: Parcel): DependencyInstructions {
            return DependencyInstructions(parcel)
        }

        override fun newArray(size: Int): Array<DependencyInstructions?> {
            return arrayOfNulls(size)
        }
    }
}
