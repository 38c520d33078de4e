/*
 * Pairs an onboarding account item from the JSON key "data" with its steps from "meta".
 */
package com.garneria.android.data

import com.google.gson.annotations.SerializedName

data class OnboardingAccountResponse(
    @SerializedName("data")
    val data : OnboardingAccountItem,
    @SerializedName("meta")
    val meta : Steps
)
