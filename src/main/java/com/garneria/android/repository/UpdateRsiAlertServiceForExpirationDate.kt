/*
 * Supplies the APIConsumer for RSI alert expiration-date updates.
 */
package com.garneria.android.repository

import android.content.Context
import com.garneria.android.utils.APIConsumer
import com.garneria.android.utils.APIService

/**
 * Uses the custom-JSON account-UUID variant, matching the beneficiary provider rather than
 * updateRsiAlertService.
 */
suspend fun updateRsiAlertServiceForExpirationDate(service: APIService, context: Context) : APIConsumer = service.getServiceWithAccountUUIDWithCustomJson(context)
