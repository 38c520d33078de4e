package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Carries the supporting documents, grouped by section title, between the verification screens.
 */
data class SupportingDocumentsWrapper(
    val groupedDocuments: Map<String, List<SupportingDocumentItem>>
) : Parcelable {
    /**
     * Reads the section count, then each title followed by its documents, as writeToParcel writes
     * them. The sections keep their order.
     */
    constructor(parcel: Parcel) : this(
        LinkedHashMap<String, List<SupportingDocumentItem>>().apply {
            repeat(parcel.readInt()) {
                put(parcel.readString()!!, parcel.createTypedArrayList(SupportingDocumentItem.CREATOR)!!)
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(groupedDocuments.size)
        groupedDocuments.forEach { (section, documents) ->
            parcel.writeString(section)
            parcel.writeTypedList(documents)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SupportingDocumentsWrapper> {
        override fun createFromParcel(parcel: Parcel): SupportingDocumentsWrapper = SupportingDocumentsWrapper(parcel)
        override fun newArray(size: Int): Array<SupportingDocumentsWrapper?> = arrayOfNulls(size)
    }
}
