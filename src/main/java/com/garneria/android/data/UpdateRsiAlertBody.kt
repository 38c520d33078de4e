/*
 * Gson-annotated request body for changing an RSI alert, which can also travel between Android
 * components as a Parcel. Unlike the rate alert body, it carries no target rate.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * All fields optional.
 */
data class UpdateRsiAlertBody(
    @SerializedName("expiration_date")
    val expirationDate: String? = null,
    @SerializedName("beneficiary_uuid")
    val beneficiaryUuid: String? = null,
    @SerializedName("payment_reference")
    val paymentReference: String? = null,
    @SerializedName("payment_purpose")
    val paymentPurpose: String? = null
) : Parcelable {
    /**
     * Order must match writeToParcel exactly; all four fields are strings, so a swap would put
     * values in the wrong fields without any error.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Each string, including a null one, is written in declaration order for the constructor
     * above.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(expirationDate)
        parcel.writeString(beneficiaryUuid)
        parcel.writeString(paymentReference)
        parcel.writeString(paymentPurpose)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpdateRsiAlertBody> {
        override fun createFromParcel(parcel: Parcel): UpdateRsiAlertBody {
            return UpdateRsiAlertBody(parcel)
        }

        override fun newArray(size: Int): Array<UpdateRsiAlertBody?> {
            return arrayOfNulls(size)
        }
    }
}
