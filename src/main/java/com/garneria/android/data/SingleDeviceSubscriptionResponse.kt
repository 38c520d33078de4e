package com.garneria.android.data

import com.google.gson.annotations.SerializedName

/**
 * The subscription the server stored for this device, under the response's "data" key.
 */
data class SingleDeviceSubscriptionResponse(
    @SerializedName("data") val data: DeviceSubscription?
)
