/*
 * Passes a PostRsiAlertBody unchanged to postRsiAlert and returns the Retrofit Response without
 * checking for success or unwrapping the body.
 */
package com.garneria.android.repository

import com.garneria.android.data.GetRsiAlertsResponse
import com.garneria.android.data.PostRsiAlertBody
import com.garneria.android.utils.APIConsumer
import retrofit2.Response

internal suspend fun APIConsumer.postRsiAlertCall(body: PostRsiAlertBody)
        : Response<GetRsiAlertsResponse> =
    postRsiAlert(body)
