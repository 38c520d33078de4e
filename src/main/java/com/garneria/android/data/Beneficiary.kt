/*
 * A payee record that Gson fills from JSON and Parcel carries between screens. The Parcel
 * constructor reads back exactly the 35 values that writeToParcel writes, in the same order, so
 * adding or moving a field means changing both in step. Any shift in position puts every later
 * value into the wrong field.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A payee of the account. status is "completed" once usable and "pending" while an email request
 * waits; pendingApproval is set while a submitted change waits for an approver.
 */
data class Beneficiary(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("nickname") val nickname: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("company_name") val companyName: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("telephone") val telephone: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("pending_approval") val pendingApproval: PendingApproval?,
    @SerializedName("bank_account_country") val bankAccountCountry: String?,
    @SerializedName("bank_name") val bankName: String?,
    @SerializedName("bank_address") val bankAddress: String?,
    @SerializedName("bank_holder_name") val bankHolderName: String?,
    @SerializedName("iban") val iban: String?,
    @SerializedName("account_number") val accountNumber: String?,
    @SerializedName("sort_code") val sortCode: String?,
    @SerializedName("bic_swift") val bicSwift: String?,
    @SerializedName("aba") val aba: String?,
    @SerializedName("bsb") val bsb: String?,
    @SerializedName("routing_number") val routingNumber: String?,
    @SerializedName("cnaps") val cnaps: String?,
    @SerializedName("bank_branch_number") val bankBranchNumber: String?,
    @SerializedName("cpf_cnpj") val cpfCnpj: String?,
    @SerializedName("bank_code") val bankCode: String?,
    @SerializedName("account_type") val accountType: String?,
    @SerializedName("line1") val line1: String?,
    @SerializedName("line2") val line2: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("state") val state: String?,
    @SerializedName("postal_code") val postalCode: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("read_only") val readOnly: Boolean?,
    @SerializedName("is_allocated") val isAllocated: Boolean?
) : Parcelable {
    // Only uuid is non-null and read with !!; a null there throws. The eleventh value is the
    // nested PendingApproval, rebuilt with its own class loader.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(PendingApproval::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    )

    // Writes in the Parcel constructor's order: 10 strings, the nested PendingApproval, 22 more
    // strings, then the two flags.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(nickname)
        parcel.writeString(type)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(companyName)
        parcel.writeString(email)
        parcel.writeString(telephone)
        parcel.writeString(currency)
        parcel.writeString(status)
        // Written as a nested Parcelable, which may be null; readParcelable in the Parcel
        // constructor expects it at this position.
        parcel.writeParcelable(pendingApproval, flags)
        parcel.writeString(bankAccountCountry)
        parcel.writeString(bankName)
        parcel.writeString(bankAddress)
        parcel.writeString(bankHolderName)
        // iban and accountNumber travel as separate strings; the beneficiary adapter shows
        // accountNumber and falls back to iban.
        parcel.writeString(iban)
        parcel.writeString(accountNumber)
        parcel.writeString(sortCode)
        parcel.writeString(bicSwift)
        parcel.writeString(aba)
        parcel.writeString(bsb)
        parcel.writeString(routingNumber)
        parcel.writeString(cnaps)
        parcel.writeString(bankBranchNumber)
        parcel.writeString(cpfCnpj)
        parcel.writeString(bankCode)
        parcel.writeString(accountType)
        parcel.writeString(line1)
        parcel.writeString(line2)
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeString(postalCode)
        parcel.writeString(country)
        // writeValue is used for the nullable Booleans so that null, true and false all come back
        // as they were.
        parcel.writeValue(readOnly)
        parcel.writeValue(isAllocated)
    }

    // No file descriptors are written, so there are no special contents to report.
    override fun describeContents(): Int = 0

    // Android finds the creator through the static CREATOR field that this named companion
    // provides.
    companion object CREATOR : Parcelable.Creator<Beneficiary> {
        override fun createFromParcel(parcel: Parcel): Beneficiary = Beneficiary(parcel)
        /**
         * Returns an array of the given size filled with nulls.
         */
        override fun newArray(size: Int): Array<Beneficiary?> = arrayOfNulls(size)
    }
}
