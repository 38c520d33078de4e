package com.garneria.android.data

import com.google.gson.annotations.SerializedName

/**
 * Wraps the JSON "data" envelope around UserResponse. It is not Parcelable.
 */
data class InlineModel69(
    @SerializedName("data") val data: UserResponse,
)
