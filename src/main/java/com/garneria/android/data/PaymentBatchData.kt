/*
 * Models one payment batch, mapped from JSON through Gson field names and passed between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel must handle the same fields
 * in the same order, and CREATOR routes every incoming parcel to that constructor. Only
 * pendingApproval may be null.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PaymentBatchData(
    @field:SerializedName("uuid")
    val uuid: String,

    @field:SerializedName("currency")
    val currency: String,

    @field:SerializedName("allocated_amount")
    val allocatedAmount: Double,

    @field:SerializedName("allocated_client_fees")
    val allocatedClientFees: Double,

    @field:SerializedName("allocated_total")
    val allocatedTotal: Double,

    @field:SerializedName("created_at")
    val createdAt: String,

    @field:SerializedName("booked_at")
    val bookedAt: String,

    @field:SerializedName("delivery_date")
    val deliveryDate: String,

    @field:SerializedName("reason")
    val reason: String,

    @field:SerializedName("payments")
    val payments: List<Payment>,

    @field:SerializedName("broker")
    val broker: Broker,

    @field:SerializedName("pending_approval")
    val pendingApproval: PendingApproval?

) : Parcelable {
    /**
     * Reads values by position, so the order must match writeToParcel exactly. Each !! throws a
     * NullPointerException if a required string, the payment list or the broker comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createTypedArrayList(Payment.CREATOR)!!,
        parcel.readParcelable(Broker::class.java.classLoader)!!,
        parcel.readParcelable(PendingApproval::class.java.classLoader)
    )

    /**
     * If you add, remove or reorder a field here, make the same change in the Parcel constructor,
     * or later fields will be read from the wrong slots.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(currency)
        parcel.writeDouble(allocatedAmount)
        parcel.writeDouble(allocatedClientFees)
        parcel.writeDouble(allocatedTotal)
        parcel.writeString(createdAt)
        parcel.writeString(bookedAt)
        parcel.writeString(deliveryDate)
        parcel.writeString(reason)
        // Pairs with createTypedArrayList in the constructor, which rebuilds each Payment through
        // Payment.CREATOR.
        parcel.writeTypedList(payments)
        parcel.writeParcelable(broker, flags)
        // A null pendingApproval is written here and read back as null.
        parcel.writeParcelable(pendingApproval, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks this object up by the name CREATOR to rebuild PaymentBatchData instances from
     * a parcel.
     */
    companion object CREATOR : Parcelable.Creator<PaymentBatchData> {
        override fun createFromParcel(parcel: Parcel): PaymentBatchData {
            return PaymentBatchData(parcel)
        }

        override fun newArray(size: Int): Array<PaymentBatchData?> {
            return arrayOfNulls(size)
        }
    }
}
