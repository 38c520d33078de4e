/*
 * Returns an APIConsumer from plain getServiceWithAccountUUID for the given context, not the
 * custom-JSON variant.
 */
package com.garneria.android.repository

import android.content.Context

import com.garneria.android.utils.APIConsumer
import com.garneria.android.utils.APIService

internal suspend fun APIService.rateAlertConsumer(context: Context): APIConsumer =
    getServiceWithAccountUUID(context)
