/*
 * Fetches by uuid through getRateAlert, forwarding the argument with no checks.
 */
package com.garneria.android.repository

import com.garneria.android.utils.APIConsumer

internal suspend fun APIConsumer.rateAlertRequest(uuid: String) =
    getRateAlert(uuid)
