/*
 * Obtains an APIConsumer through getServiceWithAccountUUID for the given context, with no extra
 * configuration.
 */
package com.garneria.android.repository

import android.content.Context

import com.garneria.android.utils.APIConsumer
import com.garneria.android.utils.APIService

internal suspend fun APIService.tradingAlertsConsumer(context: Context): APIConsumer =
    getServiceWithAccountUUID(context)
