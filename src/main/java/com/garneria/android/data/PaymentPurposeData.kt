/*
 * Carries a Gson-parsed required flag and an optional PaymentPurpose list through a Parcel, with
 * the Parcel constructor reading fields in the same order that writeToParcel writes them.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PaymentPurposeData(
    @SerializedName("is_required") val isRequired: Boolean?,
    @SerializedName("options") val options: List<PaymentPurpose>?,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.createTypedArrayList(PaymentPurpose.CREATOR),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // writeValue tags the value's type, so a null flag reads back as null rather than
            // false; a null list is written as length -1, which createTypedArrayList turns back
            // into null.
            writeValue(isRequired)
            writeTypedList(options)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PaymentPurposeData> {
        override fun createFromParcel(parcel: Parcel): PaymentPurposeData = PaymentPurposeData(parcel)
        override fun newArray(size: Int): Array<PaymentPurposeData?> = arrayOfNulls(size)
    }
}
