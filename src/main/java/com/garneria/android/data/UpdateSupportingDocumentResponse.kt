/*
 * Wraps one SupportingDocumentItem found under the JSON key data, and parcels it by delegating to
 * that item's own Parcelable implementation.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UpdateSupportingDocumentResponse(@field:SerializedName("data") val data: SupportingDocumentItem) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(SupportingDocumentItem::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpdateSupportingDocumentResponse> {
        override fun createFromParcel(parcel: Parcel): UpdateSupportingDocumentResponse {
            return UpdateSupportingDocumentResponse(parcel)
        }

        override fun newArray(size: Int): Array<UpdateSupportingDocumentResponse?> {
            return arrayOfNulls(size)
        }
    }
}
