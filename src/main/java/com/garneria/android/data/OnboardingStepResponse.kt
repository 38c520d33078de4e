/*
 * Wraps an OnboardingStepData parsed from the JSON key "data", so the whole response can go into a
 * Parcel as one nested Parcelable.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OnboardingStepResponse(
    @SerializedName("data")
    val data : OnboardingStepData
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(OnboardingStepData::class.java.classLoader)!!
    ) {
    }

    /**
     * Writes only the nested object; the constructor reads it back with OnboardingStepData's class
     * loader, and !! throws if it was null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OnboardingStepResponse> {
        override fun createFromParcel(parcel: Parcel): OnboardingStepResponse {
            return OnboardingStepResponse(parcel)
        }

        override fun newArray(size: Int): Array<OnboardingStepResponse?> {
            return arrayOfNulls(size)
        }
    }
}
