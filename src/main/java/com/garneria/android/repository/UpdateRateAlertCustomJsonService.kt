/*
 * Supplies the APIConsumer for rate alert updates from getServiceWithAccountUUIDWithCustomJson,
 * not from the plain getServiceWithAccountUUID.
 */
package com.garneria.android.repository

import android.content.Context
import com.garneria.android.utils.APIConsumer
import com.garneria.android.utils.APIService

internal suspend fun APIService.updateRateAlertCustomJsonService(context: Context)
        : APIConsumer =
    getServiceWithAccountUUIDWithCustomJson(context)
