/*
 * Holds one device subscription as Gson maps it from JSON: the device id, token and platform
 * strings.
 */
package com.garneria.android.data

import com.google.gson.annotations.SerializedName

data class DeviceSubscription(@SerializedName("device_id")val deviceId: String, @SerializedName("token") val token: String, @SerializedName("platform") val platform: String)
