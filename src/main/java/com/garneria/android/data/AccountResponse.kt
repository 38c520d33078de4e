package com.garneria.android.data

import com.google.gson.annotations.SerializedName

/**
 * The accounts list sits under the response's "data" key.
 */
data class AccountResponse(
    @SerializedName("data") val data: List<AccountItem>
)
