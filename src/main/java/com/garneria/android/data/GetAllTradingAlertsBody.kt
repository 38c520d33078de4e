/*
 * Describes the filter, sort and paging parameters of a trading-alert list request; Gson writes
 * each field under its bracketed query key, and the list fields use keys ending in "[]".
 */
package com.garneria.android.data

import com.google.gson.annotations.SerializedName

/**
 * Defaults ask for page 1, "all" rows and "created_at:desc". The secondary constructor passes page
 * and rows straight through, so a null there replaces the default with null.
 */
data class GetAllTradingAlertsBody(
    @SerializedName("q[sell_currency_in][]")
    val sellCurrencies: List<String>? = null,
    @SerializedName("q[buy_currency_in][]")
    val buyCurrencies: List<String>? = null,
    @SerializedName("q[status_in][]")
    val statuses: List<String>? = null,
    @SerializedName("q[book_eq]")
    val book: Boolean? = null,
    @SerializedName("order")
    val order: String? = "created_at:desc",
    @SerializedName("page")
    val page: Int? = 1,
    @SerializedName("per_page")
    val perPage: String? = "all"
) {
    /** The rate-alert list's form: currency, amount and tag filters are not sent. */
    constructor(currencyFilter: List<String>?, amountFilter: String?, statusFilter: List<String>?, bookFilter: Boolean?,
                tagsFilter: List<String>?, page: Int?, rows: String?) : this(statuses = statusFilter, book = bookFilter, page = page, perPage = rows)
}
