/*
 * Builds an APIConsumer from the APIService with getServiceWithAccountUUIDWithCustomJson, passing
 * along the given context.
 */
package com.garneria.android.repository

import android.content.Context

import com.garneria.android.utils.APIConsumer
import com.garneria.android.utils.APIService

internal suspend fun APIService.acceptRsiConsumer(context: Context): APIConsumer = getServiceWithAccountUUIDWithCustomJson(context)
