/*
 * Supplies the APIConsumer for full RSI alert updates.
 */
package com.garneria.android.repository

import android.content.Context
import com.garneria.android.utils.APIConsumer
import com.garneria.android.utils.APIService

/**
 * Calls getServiceWithAccountUUID, not the custom-JSON variant that the other providers here use.
 */
suspend fun updateRsiAlertService(service: APIService, context: Context) : APIConsumer = service.getServiceWithAccountUUID(context)
