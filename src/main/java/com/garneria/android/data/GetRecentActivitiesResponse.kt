/*
 * Gson maps the response's "data" array onto recent activities.
 */
package com.garneria.android.data

import com.google.gson.annotations.SerializedName

class GetRecentActivitiesResponse(
	@SerializedName("data") val data: List<RecentActivity>
)
