package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class InlineModel5(
    @SerializedName("attribute_name") val attributeName: ChangeData?,
) : Parcelable {
    /**
     * Uses ChangeData's class loader to rebuild the nested object. A null written by
     * writeParcelable reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(ChangeData::class.java.classLoader),
    )

    /**
     * The single field is the whole parcel layout, so it must stay in step with the parcel
     * constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeParcelable(attributeName, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<InlineModel5> {
        override fun createFromParcel(parcel: Parcel): InlineModel5 = InlineModel5(parcel)
        override fun newArray(size: Int): Array<InlineModel5?> = arrayOfNulls(size)
    }
}
