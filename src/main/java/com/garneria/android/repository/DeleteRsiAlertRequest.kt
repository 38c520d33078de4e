/*
 * Passes the uuid unchanged to deleteRsiAlert and returns whatever that call yields.
 */
package com.garneria.android.repository

import com.garneria.android.utils.APIConsumer

internal suspend fun APIConsumer.deleteRsiAlertRequest(uuid: String) = deleteRsiAlert(uuid)
