/*
 * Gson model pairing a trader's uuid with its account_uuid.
 */
package com.garneria.android.data

import com.google.gson.annotations.SerializedName

data class AuthorizedTrader(
    @SerializedName("account_uuid")
    val accountUuid: String,
    @SerializedName("uuid")
    val uuid: String,
)
