/*
 * Returns an APIConsumer from getServiceWithAccountUUIDWithCustomJson, unlike the read builders,
 * which call getServiceWithAccountUUID.
 */
package com.garneria.android.repository

import android.content.Context

import com.garneria.android.utils.APIConsumer
import com.garneria.android.utils.APIService

internal suspend fun APIService.deleteRsiAlertConsumer(context: Context): APIConsumer =
    getServiceWithAccountUUIDWithCustomJson(context)
