/*
 * Describes one change awaiting approval, as parsed from JSON, and passes it between Android
 * components as a Parcelable. The three free-form maps go through writeValue and readValue, while
 * the strings and the two flags use typed calls. writeToParcel and the parcel constructor must
 * list the sixteen fields in the same order.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A change a submitter made that waits for an approver. item is the changed object with its "type"
 * (payment, beneficiary, market_order, rsi_order or payment_batch); changeset maps each changed
 * field to its current and changed value.
 */
data class PendingApproval(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("status") val status: String?,
    @SerializedName("note") val note: String?,
    @SerializedName("change_type") val changeType: String,
    @SerializedName("object_changes") val objectChanges: Map<*, *>?,
    @SerializedName("changeset") val changeset: Map<*, *>?,
    @SerializedName("item") val item: Map<*, *>?,
    @SerializedName("submitted_at") val submittedAt: String,
    @SerializedName("reviewed_at") val reviewedAt: String?,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String,
    @SerializedName("account_name") val accountName: String,
    @SerializedName("submitter_name") val submitterName: String,
    @SerializedName("submitted_by_me") val submittedByMe: Boolean,
    @SerializedName("submitted_by_admin") val submittedByAdmin: Boolean,
    @SerializedName("reviewer_name") val reviewerName: String?
) : Parcelable {
    /**
     * uuid, changeType, submittedAt, createdAt, updatedAt, accountName and submitterName are
     * asserted with !!, so a null in any of those slots throws NullPointerException. Each map is
     * read as a generic value and cast with as?, so a null or a non-map value yields null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readValue(PendingApproval::class.java.classLoader) as? Map<*, *>,
        parcel.readValue(PendingApproval::class.java.classLoader) as? Map<*, *>,
        parcel.readValue(PendingApproval::class.java.classLoader) as? Map<*, *>,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(status)
        parcel.writeString(note)
        parcel.writeString(changeType)
        // writeValue writes each map as a generic map, so every key and value inside must be of a
        // type Parcel.writeValue can write, or it throws. Nested maps read back as HashMap.
        parcel.writeValue(objectChanges)
        parcel.writeValue(changeset)
        parcel.writeValue(item)
        parcel.writeString(submittedAt)
        parcel.writeString(reviewedAt)
        parcel.writeString(createdAt)
        parcel.writeString(updatedAt)
        parcel.writeString(accountName)
        parcel.writeString(submitterName)
        // Each non-null flag is one byte, 1 or 0, and the constructor reads any nonzero byte as
        // true.
        parcel.writeByte(if (submittedByMe) 1 else 0)
        parcel.writeByte(if (submittedByAdmin) 1 else 0)
        parcel.writeString(reviewerName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PendingApproval> {
        override fun createFromParcel(parcel: Parcel): PendingApproval = PendingApproval(parcel)
        override fun newArray(size: Int): Array<PendingApproval?> = arrayOfNulls(size)
    }
}
