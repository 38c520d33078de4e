/*
 * Gets an API consumer from the service's plain account-UUID variant, without custom JSON; the
 * result may be null and needs a check.
 */
package com.garneria.android.repository

import android.content.Context

import com.garneria.android.utils.APIConsumer
import com.garneria.android.utils.APIService

class ValidateRateAlertQueryServiceFunction (private val service: APIService){
    suspend operator fun invoke(context: Context): APIConsumer? {
        return service.getServiceWithAccountUUID(context)
    }
}
