/*
 * Gets an API consumer from the service's account-UUID, custom-JSON variant; the result may be
 * null, so callers must handle that case.
 */
package com.garneria.android.repository

import android.content.Context

import com.garneria.android.utils.APIConsumer
import com.garneria.android.utils.APIService

class UpdateRsiAlertServiceFunction (private val service: APIService){
    suspend operator fun invoke(context: Context): APIConsumer? {
        return service.getServiceWithAccountUUIDWithCustomJson(context)
    }
}
