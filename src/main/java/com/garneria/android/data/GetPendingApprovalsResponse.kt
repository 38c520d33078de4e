/*
 * Pairs "meta" with a PendingApproval array; the generated equals compares that array by
 * reference.
 */
package com.garneria.android.data

import com.google.gson.annotations.SerializedName

data class GetPendingApprovalsResponse (
    @SerializedName("meta")
    val meta: MetaIndex,
    @SerializedName("data")
    val data: Array<PendingApproval>
        )
