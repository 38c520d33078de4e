/*
 * Service selector for validation, which validateBeneficiaryFlow passes to
 * performApiCallWithRetry.
 */
package com.garneria.android.repository

import com.garneria.android.utils.APIService

internal val validateBeneficiaryServiceRef = APIService::getServiceWithAccountUUID
