/*
 * Calls acceptRsiAlerts on the receiving APIConsumer and returns its result unchanged.
 */
package com.garneria.android.repository

import com.garneria.android.utils.APIConsumer

internal suspend fun APIConsumer.acceptRsiRequest() = acceptRsiAlerts()
