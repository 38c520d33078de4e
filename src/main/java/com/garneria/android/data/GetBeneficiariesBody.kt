/*
 * Sets the query parameters of a beneficiary list request. deletedAtNull has no default and must
 * be given, while paging defaults to page 1 with "25" per page.
 */
package com.garneria.android.data

import com.google.gson.annotations.SerializedName

data class GetBeneficiariesBody(
    @SerializedName("q[currency_in][]")
    val currencies: List<String>? = null,
    @SerializedName("q[deleted_at_null]")
    val deletedAtNull: Boolean?,
    @SerializedName("order")
    val order: String? = "created_at:desc",
    @SerializedName("page")
    val page: Int? = 1,
    @SerializedName("per_page")
    val perPage: String? = "25"
)
