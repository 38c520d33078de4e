/*
 * Wraps the JSON "data" object as an untyped string-keyed map.
 */
package com.garneria.android.data

import com.google.gson.annotations.SerializedName

data class ConfigurationResponse(
    @SerializedName("data")
    val data: Map<String, Any>
)
