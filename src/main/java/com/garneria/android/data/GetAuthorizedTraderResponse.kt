/*
 * Wraps one AuthorizedTraderV1 that Gson reads from the response's "data" key.
 */
package com.garneria.android.data

import com.google.gson.annotations.SerializedName

data class GetAuthorizedTraderResponse(@SerializedName("data") val data: AuthorizedTraderV1)
