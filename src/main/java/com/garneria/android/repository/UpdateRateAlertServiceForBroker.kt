/*
 * Supplies the APIConsumer to use for broker-related rate alert updates.
 */
package com.garneria.android.repository

import android.content.Context
import com.garneria.android.utils.APIConsumer
import com.garneria.android.utils.APIService

/**
 * Returns whatever getServiceWithAccountUUIDWithCustomJson builds from the context, adding nothing
 * of its own.
 */
suspend fun updateRateAlertServiceForBroker(service: APIService, context: Context) : APIConsumer = service.getServiceWithAccountUUIDWithCustomJson(context)
