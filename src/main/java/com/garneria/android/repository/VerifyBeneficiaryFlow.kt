/*
 * Runs beneficiary verification as the body of a flow. It emits RequestStatus.Waiting, flattens
 * the BeneficiaryBody into a query map keyed by parameter name, and runs the call through
 * NetworkUtils with the application context. It then emits that call's result. The collector is
 * typed Any? so that one stream can carry both the status marker and the result.
 */
package com.garneria.android.repository

import com.garneria.android.data.BeneficiaryBody
import com.garneria.android.utils.APIService
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.flow.FlowCollector
import loaders.NetworkUtils

class VerifyBeneficiaryFlow(
  private val beneficiaryBody: BeneficiaryBody,
  private val repository: BeneficiariesRepository
) : suspend (FlowCollector<Any?>) -> Unit {
   override suspend operator fun invoke(
      receiver: FlowCollector<Any?>
   ) {
      // Emitted before any network work, so collectors can show a pending state first.
      receiver.emit(RequestStatus.Waiting)
      // Keys are the snake_case parameter names. VerifyBeneficiaryRequestCall takes a Map<String,
      // String>, so every field listed here must be a non-null String for this to compile.
      val map = mapOf(
         "nickname" to beneficiaryBody.nickname,
         "type" to beneficiaryBody.type,
         "first_name" to beneficiaryBody.first_name,
         "last_name" to beneficiaryBody.last_name,
         "company_name" to beneficiaryBody.company_name,
         "bank_account_country" to beneficiaryBody.bank_account_country,
         "currency" to beneficiaryBody.currency,
         "email" to beneficiaryBody.email,
         "account_number" to beneficiaryBody.account_number,
         "sort_code" to beneficiaryBody.sort_code,
         "iban" to beneficiaryBody.iban,
         "bic_swift" to beneficiaryBody.bic_swift,
         "aba" to beneficiaryBody.aba,
         "bsb" to beneficiaryBody.bsb,
         "routing_number" to beneficiaryBody.routing_number,
         "cnaps" to beneficiaryBody.cnaps,
         "bank_branch_number" to beneficiaryBody.bank_branch_number,
         "cpf_cnpj" to beneficiaryBody.cpf_cnpj,
         "telephone" to beneficiaryBody.telephone,
         "bank_code" to beneficiaryBody.bank_code,
         "id_number" to beneficiaryBody.id_number,
         "account_type" to beneficiaryBody.account_type,
         "line1" to beneficiaryBody.line1,
         "line2" to beneficiaryBody.line2,
         "city" to beneficiaryBody.city,
         "country" to beneficiaryBody.country,
         "state" to beneficiaryBody.state,
         "postal_code" to beneficiaryBody.postal_code
      )
      // Two function objects are handed over: one builds the APIConsumer from the context, and the
      // other issues the verify request on that consumer.
      val dataResponse = NetworkUtils.performApiCallWithStatusCode(
         applicationContext = repository.application,
         VerifyBeneficiaryServiceFunction(APIService),
         VerifyBeneficiaryRequestCall(map)
      )
      // The result goes to the collector as it comes back from NetworkUtils.
      receiver.emit(dataResponse)
   }
}
