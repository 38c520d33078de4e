/*
 * Service selector for beneficiary email puts, referencing APIService.getServiceWithAccountUUID.
 */
package com.garneria.android.repository

import com.garneria.android.utils.APIService

internal val putBeneficiaryEmailRequestServiceRef = APIService::getServiceWithAccountUUID
