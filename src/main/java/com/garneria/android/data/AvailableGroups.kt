/*
 * Keeps group names in two separate lists, local and international.
 */
package com.garneria.android.data

data class AvailableGroups(
    val local: List<String>,
    val international: List<String>
)
