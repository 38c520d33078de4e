/*
 * Makes the same getServiceWithAccountUUID call as tradingAlertsConsumer, so both builders return
 * consumers obtained the same way.
 */
package com.garneria.android.repository

import android.content.Context

import com.garneria.android.utils.APIConsumer
import com.garneria.android.utils.APIService

internal suspend fun APIService.tradingAlertsConsumerFallback(context: Context): APIConsumer =
    getServiceWithAccountUUID(context)
