/*
 * Holds a single uuid string, which Gson reads from the JSON key "uuid".
 */
package com.garneria.android.data

import com.google.gson.annotations.SerializedName

data class NotificationTrade(
    @SerializedName("uuid")
    val uuid : String
)
