/*
 * Holds the BeneficiaryEmailRequest entries from "data", with their MetaIndex from "meta".
 */
package com.garneria.android.data

import com.google.gson.annotations.SerializedName

data class GetEmailRequestsResponse(
  @SerializedName("meta") val meta: MetaIndex,
  @SerializedName("data") val data: List<BeneficiaryEmailRequest>)
