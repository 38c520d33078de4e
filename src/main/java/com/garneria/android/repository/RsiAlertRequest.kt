/*
 * Forwards the uuid to getRsiAlert on the receiving APIConsumer, with no validation.
 */
package com.garneria.android.repository

import com.garneria.android.utils.APIConsumer

internal suspend fun APIConsumer.rsiAlertRequest(uuid: String) =
    getRsiAlert(uuid)
