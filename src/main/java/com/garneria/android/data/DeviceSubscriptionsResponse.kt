/*
 * Holds the list of device subscriptions that Gson reads from the JSON data key.
 */
package com.garneria.android.data

import com.google.gson.annotations.SerializedName

data class DeviceSubscriptionsResponse(@SerializedName("data") val data: List<DeviceSubscription>)
