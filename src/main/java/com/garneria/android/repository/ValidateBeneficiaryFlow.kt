/*
 * Validates a beneficiary by turning its body into query parameters and running the validation
 * request through NetworkUtils.performApiCallWithRetry. The collector first receives Waiting. It
 * then receives the status that the retrying call returns, so progress is visible before any
 * network work starts.
 */
package com.garneria.android.repository

import com.garneria.android.data.BeneficiaryBody
import com.garneria.android.data.GetBeneficiaryResponseV1
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.flow.FlowCollector
import loaders.NetworkUtils

internal suspend fun FlowCollector<RequestStatus<GetBeneficiaryResponseV1>>.validateBeneficiaryFlow(
    body: BeneficiaryBody,
    repository: BeneficiariesRepository,
) {
    emit(RequestStatus.Waiting)

    // Null fields stay in this map because validateBeneficiaryRequest filters them out. A body
    // with only nickname set therefore sends just nickname.
    val queryMap: MutableMap<String, String?> = mutableMapOf()
    queryMap["nickname"] = body.nickname
    queryMap["type"] = body.type
    queryMap["first_name"] = body.first_name
    queryMap["last_name"] = body.last_name
    queryMap["company_name"] = body.company_name
    queryMap["bank_account_country"] = body.bank_account_country
    queryMap["currency"] = body.currency
    queryMap["email"] = body.email
    queryMap["account_number"] = body.account_number
    queryMap["sort_code"] = body.sort_code
    queryMap["iban"] = body.iban
    queryMap["bic_swift"] = body.bic_swift
    queryMap["aba"] = body.aba
    queryMap["bsb"] = body.bsb
    queryMap["routing_number"] = body.routing_number
    queryMap["cnaps"] = body.cnaps
    queryMap["bank_branch_number"] = body.bank_branch_number
    queryMap["cpf_cnpj"] = body.cpf_cnpj
    queryMap["telephone"] = body.telephone
    queryMap["bank_code"] = body.bank_code
    queryMap["id_number"] = body.id_number
    queryMap["account_type"] = body.account_type
    queryMap["line1"] = body.line1
    queryMap["line2"] = body.line2
    queryMap["city"] = body.city
    queryMap["country"] = body.country
    queryMap["state"] = body.state
    queryMap["postal_code"] = body.postal_code

    // The application, the service selector and the deferred request are passed in, and the
    // request itself runs inside the retry helper.
    val result = NetworkUtils.performApiCallWithRetry(
        repository.application,
        validateBeneficiaryServiceRef,
        validateBeneficiaryRequest(queryMap)
    )
    emit(result)
}
