/*
 * Returns the APIConsumer for listing beneficiaries by handing the given Context to
 * getServiceWithAccountUUID on the held APIService.
 */
package com.garneria.android.repository

import android.content.Context

import com.garneria.android.utils.APIConsumer
import com.garneria.android.utils.APIService

class GetAllBeneficiariesService(val service: APIService) :
    suspend (Context) -> APIConsumer {
    override suspend operator fun invoke(context: Context): APIConsumer {
        return service.getServiceWithAccountUUID(context)
    }
}
