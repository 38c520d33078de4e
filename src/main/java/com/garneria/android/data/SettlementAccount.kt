/*
 * Describes a settlement bank account that Gson fills from the JSON keys in the SerializedName
 * annotations, and that Android can pass between components as a Parcelable. A Parcel keeps no
 * field names, so writeToParcel and the Parcel constructor must handle the nineteen values in the
 * same order: eighteen strings, then openBanking.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SettlementAccount(
    @field:SerializedName("uuid")
    val uuid: String,
    @field:SerializedName("currency")
    val currency: String?,
    @field:SerializedName("country")
    val country: String?,
    @field:SerializedName("bank_address")
    val bankAddress: String?,
    @field:SerializedName("bank_name")
    val bankName: String?,
    @field:SerializedName("beneficiary_name")
    val beneficiaryName: String?,
    @field:SerializedName("bic_swift")
    val bicSwift: String?,
    @field:SerializedName("iban")
    val iban: String?,
    @field:SerializedName("sort_code")
    val sortCode: String?,
    @field:SerializedName("bsb")
    val bsb: String?,
    @field:SerializedName("aba")
    val aba: String?,
    @field:SerializedName("account_number")
    val accountNumber: String?,
    @field:SerializedName("routing_number")
    val routingNumber: String?,
    @field:SerializedName("routing_number_type")
    val routingNumberType: String?,
    @field:SerializedName("payment_type")
    val paymentType: String?,
    @field:SerializedName("reference")
    val reference: String?,
    @field:SerializedName("title")
    val title: String?,
    @field:SerializedName("description")
    val description: String?,
    @field:SerializedName("open_banking")
    val openBanking: OpenBanking?
): Parcelable {

    /**
     * Rebuilds an account by reading values in exactly the order writeToParcel wrote them. Each
     * null string read back becomes "", so currency = null is restored as currency = "".
     * openBanking stays null, because readParcelable returns null for a null write.
     */
    constructor(parcel: Parcel) : this (
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readParcelable(OpenBanking::class.java.classLoader)
    )

    /**
     * Writes the string fields first and openBanking last. Adding, removing or reordering a field
     * here needs the same change in the Parcel constructor, or every later value is read into the
     * wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(currency)
        parcel.writeString(country)
        parcel.writeString(bankAddress)
        parcel.writeString(bankName)
        parcel.writeString(beneficiaryName)
        parcel.writeString(bicSwift)
        parcel.writeString(iban)
        parcel.writeString(sortCode)
        parcel.writeString(bsb)
        parcel.writeString(aba)
        parcel.writeString(accountNumber)
        parcel.writeString(routingNumber)
        parcel.writeString(routingNumberType)
        parcel.writeString(paymentType)
        parcel.writeString(reference)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeParcelable(openBanking, flags)
    }

    /**
     * Zero means the written contents hold no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Android looks up this static CREATOR to rebuild accounts from a Parcel; newArray returns an
     * all-null array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<SettlementAccount> {
        override fun createFromParcel(parcel: Parcel) = SettlementAccount(parcel)

        override fun newArray(size: Int) = arrayOfNulls<SettlementAccount>(size)
    }
}
