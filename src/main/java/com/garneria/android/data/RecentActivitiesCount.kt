package com.garneria.android.data

import com.google.gson.annotations.SerializedName

/**
 * How many recent activities the user has not seen yet.
 */
data class RecentActivitiesCount(
    @SerializedName("count") val count: Int
)
