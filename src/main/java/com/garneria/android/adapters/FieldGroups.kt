/*
 * Gson matches the keys local and international by property name.
 */
package com.garneria.android.adapters

data class FieldGroups(
        val local: List<String>?,
        val international: List<String>?
)
