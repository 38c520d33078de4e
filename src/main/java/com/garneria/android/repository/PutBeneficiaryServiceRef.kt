/*
 * Service selector for beneficiary puts, referencing APIService.getServiceWithAccountUUID.
 */
package com.garneria.android.repository

import com.garneria.android.utils.APIService

internal val putBeneficiaryServiceRef = APIService::getServiceWithAccountUUID
