/*
 * Holds an RSI alert query body and, when invoked with an API consumer, sends its fields for
 * validation, returning the raw response.
 */
package com.garneria.android.repository

import com.garneria.android.data.GetRsiAlertsResponse
import com.garneria.android.data.ValidateRsiAlertQueryBody
import com.garneria.android.utils.APIConsumer

import retrofit2.Response

class ValidateRsiAlertQueryRequest (private val queryBody : ValidateRsiAlertQueryBody){
    suspend operator fun invoke(consumer: APIConsumer): Response<GetRsiAlertsResponse> {
        // Unlike the rate query, this passes minimal_rate instead of a target rate and adds
        // book_remaining_amount_on_expiration last, in the consumer's parameter order.
        return consumer.validateRsiAlert(queryBody.sell_currency,queryBody.buy_currency,queryBody.side,queryBody.amount, queryBody.reason, queryBody.minimal_rate,queryBody.expiration_date,queryBody.delivery_date,queryBody.broker_code,queryBody.book_remaining_amount_on_expiration)
    }
}
