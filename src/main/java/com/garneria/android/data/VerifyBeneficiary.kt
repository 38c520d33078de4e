/*
 * Models the outcome of a beneficiary check as parsed by Gson, whose SerializedName keys map the
 * snake_case JSON fields onto these properties, and lets it be passed through a Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VerifyBeneficiary(
    @SerializedName("outcome") val outcome: String?,
    @SerializedName("reason") val reason: String?,
    @SerializedName("error_title") val errorTitle: String?,
    @SerializedName("error_message") val errorMessage: String?,
    @SerializedName("fields_to_check") val fieldsToCheck: List<String>?,
    @SerializedName("suggested_changes") val suggestedChanges: Map<String, Any>?
) : Parcelable {
    /**
     * The map is always read into a fresh mutable map, so a suggestedChanges written as null comes
     * back empty rather than null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        mutableMapOf<String, Any>().also { parcel.readMap(it, Any::class.java.classLoader) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(outcome)
        parcel.writeString(reason)
        parcel.writeString(errorTitle)
        parcel.writeString(errorMessage)
        parcel.writeStringList(fieldsToCheck)
        // Each map value goes through Parcel's generic value writing, so every value must be a
        // type a Parcel can hold.
        parcel.writeMap(suggestedChanges)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VerifyBeneficiary> {
        override fun createFromParcel(parcel: Parcel): VerifyBeneficiary {
            return VerifyBeneficiary(parcel)
        }

        override fun newArray(size: Int): Array<VerifyBeneficiary?> {
            return arrayOfNulls(size)
        }
    }
}
