/*
 * Adapts APIService into a suspend Context-to-APIConsumer function. this.receiver selects the
 * stored service over the Context parameter that has the same name.
 */
package com.garneria.android.repository

import android.content.Context
import com.garneria.android.utils.APIConsumer
import com.garneria.android.utils.APIService

class VerifyBeneficiaryServiceFunction(
   private val receiver: APIService
) : suspend (Context) -> APIConsumer {
   override suspend operator fun invoke(
      receiver: Context
   ): APIConsumer = this.receiver.getServiceWithAccountUUID(receiver)
}
