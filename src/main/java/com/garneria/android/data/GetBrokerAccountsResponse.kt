/*
 * Holds the BrokerAccount entries from "data". The array is nullable, so callers must handle null.
 */
package com.garneria.android.data

import com.google.gson.annotations.SerializedName

data class GetBrokerAccountsResponse (
  @SerializedName("data") val data: Array<BrokerAccount>?
)
