/*
 * Gson-annotated request body for changing a rate alert, which Android can also pass between
 * components as a Parcel. Every field is nullable.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UpdateRateAlertBody(
    @SerializedName("target_rate")
    val targetRate: Double?,
    @SerializedName("expiration_date")
    val expirationDate: String?,
    @SerializedName("beneficiary_uuid")
    val beneficiaryUuid: String?,
    @SerializedName("payment_reference")
    val paymentReference: String?,
    @SerializedName("payment_purpose")
    val paymentPurpose: String?
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them; a Double read back as null stays
     * null through the safe cast.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue records a type tag, so a null targetRate round-trips as null rather than 0.0.
        parcel.writeValue(targetRate)
        parcel.writeString(expirationDate)
        parcel.writeString(beneficiaryUuid)
        parcel.writeString(paymentReference)
        parcel.writeString(paymentPurpose)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android finds it as the static field it needs.
     */
    companion object CREATOR : Parcelable.Creator<UpdateRateAlertBody> {
        override fun createFromParcel(parcel: Parcel): UpdateRateAlertBody {
            return UpdateRateAlertBody(parcel)
        }

        override fun newArray(size: Int): Array<UpdateRateAlertBody?> {
            return arrayOfNulls(size)
        }
    }
}
