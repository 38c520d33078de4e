/*
 * Describes one input of an onboarding step, filled by Gson from JSON and passed between screens
 * as a Parcelable. writeToParcel and the parcel constructor handle the ten fields in the same
 * order, each with a matching pair of calls: writeString and readString, a byte for required, a
 * typed list for options, a nested Parcelable for dependencyInstructions, and writeValue and
 * readValue for the nullable Boolean and the errors map.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One input of an onboarding step. dependent names the field that decides whether it shows.
 */
data class StepField(
    @SerializedName("name") val name: String,
    @SerializedName("required") val required: Boolean,
    @SerializedName("options") val options: List<Option>?,
    @SerializedName("dependent") val dependent: String?,
    @SerializedName("dependency_instructions") val dependencyInstructions: DependencyInstructions?,
    @SerializedName("auto_completed_by_prev_request") val autoCompletedByPrevRequest: Boolean?,
    @SerializedName("errors") val errors: Map<String, Any>?,
    @SerializedName("label") val label: String?,
    @SerializedName("placeholder") val placeholder: String?,
    @SerializedName("type") val type: String?
) : Parcelable {
    /**
     * required comes back true for any nonzero byte, and writeToParcel writes 1 or 0.
     * createTypedArrayList yields null where a null options list was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readByte() != 0.toByte(),
        parcel.createTypedArrayList(Option.CREATOR),
        parcel.readString(),
        parcel.readParcelable(DependencyInstructions::class.java.classLoader),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(StepField::class.java.classLoader) as? Map<String, Any>,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeByte(if (required) 1 else 0)
        parcel.writeTypedList(options)
        parcel.writeString(dependent)
        parcel.writeParcelable(dependencyInstructions, flags)
        // writeValue records a type tag before the value, so a null Boolean reads back as null
        // rather than false.
        parcel.writeValue(autoCompletedByPrevRequest)
        parcel.writeValue(errors)
        parcel.writeString(label)
        parcel.writeString(placeholder)
        parcel.writeString(type)
    }

    override fun describeContents(): Int = 0

    /**
     * The label the server suggests for the input; without one the field name is shown formatted.
     */
    val suggestedLabel: String?
        get() = label

    companion object CREATOR : Parcelable.Creator<StepField> {
        override fun createFromParcel(parcel: Parcel): StepField = StepField(parcel)
        override fun newArray(size: Int): Array<StepField?> = arrayOfNulls(size)
    }
}
