package com.garneria.android.data

import com.google.gson.annotations.SerializedName

/**
 * A plain class rather than a data class, so it has no generated equals or copy; data may be null.
 */
class GetRecentActivitiesCountResponse(
        @SerializedName("data")
        val data: RecentActivitiesCount?
)
