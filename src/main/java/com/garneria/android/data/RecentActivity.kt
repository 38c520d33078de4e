/*
 * Holds one recent-activity entry mapped from JSON by Gson, with each field bound to its
 * snake_case key. The trade, authorized trader and beneficiary details default to null when the
 * payload leaves them out.
 */
package com.garneria.android.data

import com.google.gson.annotations.SerializedName

data class RecentActivity(
    @SerializedName("type")
    val type: String,
    @SerializedName("category")
    val category: String,
    @SerializedName("subject")
    val subject: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("trade")
    val trade: NotificationTrade? = null, // Optional trade data
    @SerializedName("authorized_trader")
    val authorizedTrader: AuthorizedTrader? = null, // Optional authorized trader data
    @SerializedName("beneficiary")
    val beneficiary: NotificationBeneficiary? = null // Optional beneficiary data
)
