/*
 * Passes the uuid straight to deleteRateAlert on the receiving APIConsumer and returns its result.
 */
package com.garneria.android.repository

import com.garneria.android.utils.APIConsumer

internal suspend fun APIConsumer.deleteRateAlertRequest(uuid: String) = deleteRateAlert(uuid)
