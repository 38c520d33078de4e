/*
 * Request body for an RSI alert update that holds only an optional beneficiary UUID, and that
 * Android can carry between components as a Parcel.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Request body that sends only beneficiary_uuid.
 */
data class UpdateRsiAlertBodyBeneficiaryOnly(
    @SerializedName("beneficiary_uuid")
    val beneficiaryUuid: String? = null
) : Parcelable {
    /**
     * Reads back the one string that writeToParcel writes, or null if a null was written.
     */
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(beneficiaryUuid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpdateRsiAlertBodyBeneficiaryOnly> {
        override fun createFromParcel(parcel: Parcel): UpdateRsiAlertBodyBeneficiaryOnly {
            return UpdateRsiAlertBodyBeneficiaryOnly(parcel)
        }

        override fun newArray(size: Int): Array<UpdateRsiAlertBodyBeneficiaryOnly?> {
            return arrayOfNulls(size)
        }
    }
}
