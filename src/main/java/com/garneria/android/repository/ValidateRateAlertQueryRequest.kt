/*
 * Holds a rate alert query body and, when invoked with an API consumer, sends its fields for
 * validation, returning the raw response.
 */
package com.garneria.android.repository

import com.garneria.android.data.GetRateAlertResponse
import com.garneria.android.data.ValidateRateAlertQueryBody
import com.garneria.android.utils.APIConsumer

import retrofit2.Response

class ValidateRateAlertQueryRequest (private val queryBody : ValidateRateAlertQueryBody){
    suspend operator fun invoke(consumer: APIConsumer): Response<GetRateAlertResponse> {
        // The fields are passed by position, so their order must match the consumer method's
        // parameter list exactly.
        return consumer.validateRateAlert(queryBody.sell_currency,queryBody.buy_currency,queryBody.side,queryBody.amount, queryBody.reason, queryBody.target_rate,queryBody.expiration_date,queryBody.delivery_date,queryBody.broker_code)
    }
}
