/*
 * Models a named option with a string value and optional nested sub-options of the same type, so
 * options form a tree that Gson parses from JSON and that can travel in a Parcel.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Option(
    @SerializedName("name")
    val name : String,
    @SerializedName("value")
    val value : String,
    @SerializedName("sub_options")
    val subOptions : List<Option>?
) : Parcelable {
    /**
     * Passing the companion CREATOR as Option rebuilds the sub-options recursively, and a null
     * list reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createTypedArrayList(Option)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
        parcel.writeTypedList(subOptions)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Option> {
        override fun createFromParcel(parcel: Parcel): Option {
            return Option(parcel)
        }

        override fun newArray(size: Int): Array<Option?> {
            return arrayOfNulls(size)
        }
    }
}
