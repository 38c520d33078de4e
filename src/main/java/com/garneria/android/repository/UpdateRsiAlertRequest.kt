/*
 * Holds an alert identifier and market order body, and when invoked sends both through the given
 * API consumer as an RSI alert update.
 */
package com.garneria.android.repository

import com.garneria.android.data.GetRsiAlertsResponse
import com.garneria.android.data.UpdateRsiMarketOrderBody
import com.garneria.android.utils.APIConsumer

import retrofit2.Response

class UpdateRsiAlertRequest (private val rsiAlertUUID: String, private val body : UpdateRsiMarketOrderBody){
    /**
     * Any HTTP error status stays inside the returned Response, since nothing here checks it.
     */
    suspend operator fun invoke(consumer: APIConsumer): Response<GetRsiAlertsResponse> {
        return consumer.updateRsiAlert(rsiAlertUUID,body)
    }
}
