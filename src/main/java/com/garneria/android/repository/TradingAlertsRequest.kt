/*
 * Passes seven GetTradingAlertsBody fields to getTradingAlerts as named arguments, renaming only
 * book to book_eq; any field not listed here is not sent.
 */
package com.garneria.android.repository

import com.garneria.android.data.GetTradingAlertsBody
import com.garneria.android.utils.APIConsumer

internal suspend fun APIConsumer.tradingAlertsRequest(body: GetTradingAlertsBody) =
    getTradingAlerts(
        sellCurrencies = body.sellCurrencies,
        buyCurrencies = body.buyCurrencies,
        statuses = body.statuses,
        book_eq = body.book,
        order = body.order,
        page = body.page,
        perPage = body.perPage
    )
