/*
 * Gson-mapped device subscription fields, each nullable: device id, token and platform.
 */
package com.garneria.android.data

import com.google.gson.annotations.SerializedName

data class DeleteDeviceSubscription(
    @SerializedName("device_id") val deviceId: String?,
    @SerializedName("token") val token: String?,
    @SerializedName("platform") val platform: String?
)
