/*
 * Service selector for email-based beneficiary posts, referencing
 * APIService.getServiceWithAccountUUID.
 */
package com.garneria.android.repository

import com.garneria.android.utils.APIService

internal val postBeneficiaryByEmailServiceRef = APIService::getServiceWithAccountUUID
