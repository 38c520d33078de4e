/*
 * Service selector for beneficiary posts, referencing APIService.getServiceWithAccountUUID.
 */
package com.garneria.android.repository

import com.garneria.android.utils.APIService

internal val postBeneficiaryServiceRef = APIService::getServiceWithAccountUUID
