/*
 * Trade-list request whose Gson keys use q[...] filter names, with a trailing [] marking list
 * values.
 */
package com.garneria.android.data

import com.google.gson.annotations.SerializedName

/**
 * By default it asks for no beneficiaries, newest traded_at first, page 1 of 25. Null filters are
 * dropped because Gson skips nulls unless configured otherwise.
 */
data class GetTradesBody(
	@SerializedName("with_beneficiaries") val withBeneficiaries: Boolean? = false,
	@SerializedName("q[uuid_in][]") val uuids: List<String>? = null,
	@SerializedName("q[sell_currency_in][]") val sellCurrencies: List<String>? = null,
	@SerializedName("q[buy_currency_in][]") val buyCurrencies: List<String>? = null,
	@SerializedName("q[same_currency]") val sameCurrency: Boolean? = null,
	@SerializedName("q[status_in][]") val statusIn: List<String>? = null,
	@SerializedName("q[status_not_in][]") val statusNotIn: List<String>? = null,
	@SerializedName("order") val order: String? = "traded_at:desc",
	@SerializedName("page") val page: Int? = 1, @SerializedName("per_page") val perPage: Int? = 25
)
