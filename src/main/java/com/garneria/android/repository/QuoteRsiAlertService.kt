/*
 * Supplies the APIConsumer for RSI alert quotes by delegating to getServiceWithAccountUUID with
 * the given Context.
 */
package com.garneria.android.repository

import android.content.Context
import com.garneria.android.utils.APIConsumer
import com.garneria.android.utils.APIService

internal suspend fun APIService.quoteRsiAlertService(context: Context)
        : APIConsumer =
    getServiceWithAccountUUID(context)
