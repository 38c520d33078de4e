/*
 * Supplies the APIConsumer to use for rate-value alert updates.
 */
package com.garneria.android.repository

import android.content.Context
import com.garneria.android.utils.APIConsumer
import com.garneria.android.utils.APIService

/**
 * Uses the same custom-JSON account-UUID variant as the broker provider, so both yield equally
 * configured consumers.
 */
suspend fun updateRateAlertServiceForRate(service: APIService, context: Context) : APIConsumer = service.getServiceWithAccountUUIDWithCustomJson(context)
