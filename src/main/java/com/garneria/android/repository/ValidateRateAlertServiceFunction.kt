/*
 * Gets an API consumer from the service's plain account-UUID variant; the result may be null, so
 * callers must check it first.
 */
package com.garneria.android.repository

import android.content.Context

import com.garneria.android.utils.APIConsumer
import com.garneria.android.utils.APIService

class ValidateRateAlertServiceFunction (private val service: APIService){
    suspend operator fun invoke(context: Context): APIConsumer? {
        return service.getServiceWithAccountUUID(context)
    }
}
