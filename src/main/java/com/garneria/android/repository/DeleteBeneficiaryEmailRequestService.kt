/*
 * Supplies the APIConsumer for deleting an email request. Each invocation passes the Context to
 * getServiceWithAccountUUID and returns its result.
 */
package com.garneria.android.repository

import android.content.Context

import com.garneria.android.utils.APIConsumer
import com.garneria.android.utils.APIService

class DeleteBeneficiaryEmailRequestService(val service: APIService) :
    suspend (Context) -> APIConsumer {
    override suspend operator fun invoke(context: Context): APIConsumer {
        return service.getServiceWithAccountUUID(context)
    }
}
