/*
 * Gson response wrapper; its "data" object may be null or missing.
 */
package com.garneria.android.data

import com.google.gson.annotations.SerializedName

data class DeleteDeviceSubscriptionResponse(
    @SerializedName("data") val data: DeleteDeviceSubscription?
)
