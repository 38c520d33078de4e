/*
 * A beneficiary form that Parcel carries between screens. All 28 form strings default to empty, so
 * a caller can name just the fields it fills, while id and country_code default to null. The
 * camelCase constructor passes its 28 arguments to the same properties and leaves id and
 * country_code null. Unlike Beneficiary, it has id_number and lacks status, read_only and the bank
 * name and address fields. The Parcel constructor and writeToParcel must list the 30 values in the
 * same order.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable

/**
 * The beneficiary form as sent to validate, verify, create and update. Property names are the JSON
 * keys (and the query names of validate and verify); a field the form leaves out is sent empty, and
 * id and country_code only when set.
 */
data class BeneficiaryBody(
    val nickname: String = "",
    val type: String = "",
    val first_name: String = "",
    val last_name: String = "",
    val company_name: String = "",
    val bank_account_country: String = "",
    val currency: String = "",
    val email: String = "",
    val account_number: String = "",
    val sort_code: String = "",
    val iban: String = "",
    val bic_swift: String = "",
    val aba: String = "",
    val bsb: String = "",
    val routing_number: String = "",
    val cnaps: String = "",
    val bank_branch_number: String = "",
    val cpf_cnpj: String = "",
    val telephone: String = "",
    val bank_code: String = "",
    val id_number: String = "",
    val account_type: String = "",
    val line1: String = "",
    val line2: String = "",
    val city: String = "",
    val country: String = "",
    val state: String = "",
    val postal_code: String = "",
    val id: String? = null,
    val country_code: String? = null
) : Parcelable {
    /**
     * The 28 form strings are read with !!, which holds because a non-null Kotlin String is never
     * written as null. The last two are read without it because id and country_code may be null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Same order as the Parcel constructor: the 28 form strings first, then id and country_code.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nickname)
        parcel.writeString(type)
        parcel.writeString(first_name)
        parcel.writeString(last_name)
        parcel.writeString(company_name)
        parcel.writeString(bank_account_country)
        parcel.writeString(currency)
        parcel.writeString(email)
        parcel.writeString(account_number)
        parcel.writeString(sort_code)
        parcel.writeString(iban)
        parcel.writeString(bic_swift)
        parcel.writeString(aba)
        parcel.writeString(bsb)
        parcel.writeString(routing_number)
        parcel.writeString(cnaps)
        parcel.writeString(bank_branch_number)
        parcel.writeString(cpf_cnpj)
        parcel.writeString(telephone)
        parcel.writeString(bank_code)
        // id_number sits between bank_code and account_type, so the Parcel constructor must read
        // it at the same position.
        parcel.writeString(id_number)
        parcel.writeString(account_type)
        parcel.writeString(line1)
        parcel.writeString(line2)
        parcel.writeString(city)
        parcel.writeString(country)
        parcel.writeString(state)
        parcel.writeString(postal_code)
        // A null id or country_code is written as null and comes back as null.
        parcel.writeString(id)
        parcel.writeString(country_code)
    }

    /**
     * No file descriptors are written, so there are no special contents to report.
     */
    override fun describeContents(): Int = 0

    /**
     * The same form named in camelCase, in the primary constructor's order.
     */
    constructor(
        nickname: String,
        type: String,
        firstName: String,
        lastName: String,
        companyName: String,
        bankAccountCountry: String,
        currency: String,
        email: String,
        accountNumber: String,
        sortCode: String,
        iban: String,
        bicSwift: String,
        aba: String,
        bsb: String,
        routingNumber: String,
        cnaps: String,
        bankBranchNumber: String,
        cpfCnpj: String,
        telephone: String,
        bankCode: String,
        idNumber: String,
        accountType: String,
        line1: String,
        line2: String,
        city: String,
        country: String,
        state: String,
        postalCode: String
    ) : this(
        nickname = nickname,
        type = type,
        first_name = firstName,
        last_name = lastName,
        company_name = companyName,
        bank_account_country = bankAccountCountry,
        currency = currency,
        email = email,
        account_number = accountNumber,
        sort_code = sortCode,
        iban = iban,
        bic_swift = bicSwift,
        aba = aba,
        bsb = bsb,
        routing_number = routingNumber,
        cnaps = cnaps,
        bank_branch_number = bankBranchNumber,
        cpf_cnpj = cpfCnpj,
        telephone = telephone,
        bank_code = bankCode,
        id_number = idNumber,
        account_type = accountType,
        line1 = line1,
        line2 = line2,
        city = city,
        country = country,
        state = state,
        postal_code = postalCode
    )

    /**
     * Android finds the creator through the static CREATOR field that this named companion
     * provides.
     */
    companion object CREATOR : Parcelable.Creator<BeneficiaryBody> {
        override fun createFromParcel(parcel: Parcel): BeneficiaryBody = BeneficiaryBody(parcel)
        override fun newArray(size: Int): Array<BeneficiaryBody?> = arrayOfNulls(size)
    }
}
