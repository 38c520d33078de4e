/*
 * Returns a consumer from the same custom-JSON account-UUID getter that the accept and other
 * delete builders use.
 */
package com.garneria.android.repository

import android.content.Context

import com.garneria.android.utils.APIConsumer
import com.garneria.android.utils.APIService

internal suspend fun APIService.deleteRateAlertConsumer(context: Context): APIConsumer =
    getServiceWithAccountUUIDWithCustomJson(context)
