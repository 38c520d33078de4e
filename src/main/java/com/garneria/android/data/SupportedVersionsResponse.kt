/*
 * Gson fills Data from the response's data key; isOnboardingUpdateRequired is the only nullable
 * flag, so it alone can be null.
 */
package com.garneria.android.data

import com.google.gson.annotations.SerializedName

/**
 * Whether this app version must or should be updated.
 */
data class SupportedVersionsResponse(
    @SerializedName("data") val data: Data
) {
    data class Data(
        @SerializedName("is_update_required") val isUpdateRequired: Boolean,
        @SerializedName("is_update_suggested") val isUpdateSuggested: Boolean,
        @SerializedName("is_onboarding_update_required") val isOnboardingUpdateRequired: Boolean?
    )
}
