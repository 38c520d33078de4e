/*
 * Passes a PostRateAlertBody unchanged to postRateAlert and returns the Retrofit Response, leaving
 * the status and body checks to the caller.
 */
package com.garneria.android.repository

import com.garneria.android.data.GetRateAlertResponse
import com.garneria.android.data.PostRateAlertBody
import com.garneria.android.utils.APIConsumer
import retrofit2.Response

internal suspend fun APIConsumer.postRateAlertCall(body: PostRateAlertBody)
        : Response<GetRateAlertResponse> =
    postRateAlert(body)
