/*
 * Pairs the index metadata with the list of reward entries.
 */
package com.garneria.android.data

import com.google.gson.annotations.SerializedName

data class ReferAndEarnRewardsResponse(
    @SerializedName("meta") val meta: MetaIndex,
    @SerializedName("data") val data: List<RewardData>
)
