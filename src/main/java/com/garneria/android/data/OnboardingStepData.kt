/*
 * Holds one onboarding step's fields together with its steps info, which Gson parses from
 * "step_fields" and "steps", and lets them travel in a Parcel.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OnboardingStepData(
    @SerializedName("step_fields")
    val stepFields : List<StepField>,
    @SerializedName("steps")
    val steps : Steps
) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes, the typed list first and Steps second;
     * changing only one side would misread the parcel, and !! throws if either value comes back
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(StepField.CREATOR)!!,
        parcel.readParcelable(Steps::class.java.classLoader)!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(stepFields)
        parcel.writeParcelable(steps, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OnboardingStepData> {
        override fun createFromParcel(parcel: Parcel): OnboardingStepData {
            return OnboardingStepData(parcel)
        }

        override fun newArray(size: Int): Array<OnboardingStepData?> {
            return arrayOfNulls(size)
        }
    }
}
