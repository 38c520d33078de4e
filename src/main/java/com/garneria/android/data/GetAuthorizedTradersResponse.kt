/*
 * Holds an AuthorizedTraderV1 list read by Gson from "data", with its MetaIndex from "meta".
 */
package com.garneria.android.data

import com.google.gson.annotations.SerializedName

data class GetAuthorizedTradersResponse (
  @SerializedName("meta") val meta: MetaIndex,
  @SerializedName("data") val data: List<AuthorizedTraderV1>
)
