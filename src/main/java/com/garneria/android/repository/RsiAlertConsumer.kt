/*
 * Obtains its APIConsumer through plain getServiceWithAccountUUID, the same call the rate-alert
 * builder makes.
 */
package com.garneria.android.repository

import android.content.Context

import com.garneria.android.utils.APIConsumer
import com.garneria.android.utils.APIService

internal suspend fun APIService.rsiAlertConsumer(context: Context): APIConsumer =
    getServiceWithAccountUUID(context)
