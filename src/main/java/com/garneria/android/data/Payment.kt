/*
 * Models one payment as parsed from JSON, with its fees, lock and approval state, its beneficiary
 * and any pending approval, and passes it between Android components as a Parcelable. The parcel
 * constructor and writeToParcel walk the fifteen fields in one fixed order, nesting Beneficiary
 * and PendingApproval through their own parcelable code.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A payment out of a trade or a same-currency batch to one beneficiary.
 */
data class Payment(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("amount") val amount: Double,
    @SerializedName("reference") val reference: String?,
    @SerializedName("status") val status: String,
    @SerializedName("locked_at") val lockedAt: String?,
    @SerializedName("is_locked") val isLocked: Boolean?,
    @SerializedName("returned_amount") val returnedAmount: Double?,
    @SerializedName("rejection_fee") val rejectionFee: Double?,
    @SerializedName("client_fee") val clientFee: Double?,
    @SerializedName("documents_requested") val documentsRequested: Boolean,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("note") val note: String?,
    @SerializedName("beneficiary") val beneficiary: Beneficiary,
    @SerializedName("beneficiary_uuid") val beneficiaryUuid: String?,
    @SerializedName("pending_approval") val pendingApproval: PendingApproval?
) : Parcelable {
    /**
     * uuid, status and beneficiary are read with !!, so a parcel holding null in any of them
     * throws NullPointerException. The nullable Boolean and Double fields use readValue, so a
     * written null reads back as null rather than false or 0.0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(Beneficiary::class.java.classLoader)!!,
        parcel.readString(),
        parcel.readParcelable(PendingApproval::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeDouble(amount)
        parcel.writeString(reference)
        parcel.writeString(status)
        parcel.writeString(lockedAt)
        parcel.writeValue(isLocked)
        parcel.writeValue(returnedAmount)
        parcel.writeValue(rejectionFee)
        parcel.writeValue(clientFee)
        // documentsRequested is non-null, so a single byte suffices: 1 for true, 0 for false. The
        // constructor reads any nonzero byte as true.
        parcel.writeByte(if (documentsRequested) 1 else 0)
        parcel.writeString(createdAt)
        parcel.writeString(note)
        // beneficiary must not be null here, because the constructor asserts a non-null value when
        // it reads this slot back.
        parcel.writeParcelable(beneficiary, flags)
        parcel.writeString(beneficiaryUuid)
        parcel.writeParcelable(pendingApproval, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Payment> {
        override fun createFromParcel(parcel: Parcel): Payment = Payment(parcel)
        override fun newArray(size: Int): Array<Payment?> = arrayOfNulls(size)
    }
}
