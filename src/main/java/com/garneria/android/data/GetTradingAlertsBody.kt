package com.garneria.android.data

import com.google.gson.annotations.SerializedName

/**
 * Same paging defaults as GetTradesBody, but sorted newest created_at first.
 */
data class GetTradingAlertsBody(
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
    val perPage: Int? = 25
) {
    /** The rate-alert list's form: currency, amount and tag filters are not sent. */
    constructor(currencyFilter: List<String>?, amountFilter: String?, statusFilter: List<String>?, bookFilter: Boolean?,
                tagsFilter: List<String>?, page: Int?, rows: Int?) : this(statuses = statusFilter, book = bookFilter, page = page, perPage = rows)

    /** The market-order list's form: the mobile dashboard lists booked alerts, the market orders. */
    constructor(status: List<String>?, forMobileDashboard: Boolean, page: Int?, pageSize: Int?) :
        this(statuses = status, book = forMobileDashboard, page = page, perPage = pageSize)
}
