/*
 * Holds the update flags parsed by Gson from the snake_case JSON keys named in each SerializedName
 * annotation.
 */
package com.garneria.android.data

import com.google.gson.annotations.SerializedName

data class ConfigurationData(
    @SerializedName("is_update_required")
    val isUpdateRequired: Boolean,
    @SerializedName("is_onboarding_update_required")
    val isOnboardingUpdateRequired: Boolean,
    @SerializedName("is_update_suggested")
    val isUpdateSuggested: Boolean
)
