/*
 * Wraps the profile under "data" and makes it parcelable by nesting ProfileDataClass as a
 * Parcelable inside this object's Parcel.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetProfileResponse(
        @SerializedName("data")
        val data: ProfileDataClass
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readParcelable(ProfileDataClass::class.java.classLoader)!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable records the object's class before its contents, which is why the reader
        // must use readParcelable.
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetProfileResponse> {
        override fun createFromParcel(parcel: Parcel): GetProfileResponse {
            return GetProfileResponse(parcel)
        }

        override fun newArray(size: Int): Array<GetProfileResponse?> {
            return arrayOfNulls(size)
        }
    }
}
