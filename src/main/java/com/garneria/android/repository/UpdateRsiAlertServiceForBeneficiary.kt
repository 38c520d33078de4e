/*
 * Supplies the APIConsumer for beneficiary-only RSI alert updates.
 */
package com.garneria.android.repository

import android.content.Context
import com.garneria.android.utils.APIConsumer
import com.garneria.android.utils.APIService

/**
 * Uses the custom-JSON account-UUID variant, unlike updateRsiAlertService, which uses the plain
 * one.
 */
suspend fun updateRsiAlertServiceForBeneficiary(service: APIService, context: Context) : APIConsumer = service.getServiceWithAccountUUIDWithCustomJson(context)
