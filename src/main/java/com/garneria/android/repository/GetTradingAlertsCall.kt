/*
 * Builds the trading alerts request from a GetAllTradingAlertsBody by passing each of its fields
 * to getTradingAlerts, and returns the raw Retrofit Response.
 */
package com.garneria.android.repository

import com.garneria.android.data.GetAllTradingAlertsBody
import com.garneria.android.data.GetTradingAlertsResponse
import com.garneria.android.utils.APIConsumer
import retrofit2.Response

/**
 * Arguments go by position, so their order must match the getTradingAlerts parameters; swapping
 * two fields of the same type would still compile.
 */
internal suspend fun APIConsumer.getTradingAlertsCall(body: GetAllTradingAlertsBody)
        : Response<GetTradingAlertsResponse> =
    getTradingAlerts(
        body.sellCurrencies,
        body.buyCurrencies,
        body.statuses,
        body.book,
        body.order,
        body.page,
        body.perPage
    )
