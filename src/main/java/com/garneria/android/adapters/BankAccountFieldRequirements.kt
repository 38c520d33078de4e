/*
 * Gson target for one requirements entry: field names plus optional named groups.
 */
package com.garneria.android.adapters

data class BankAccountFieldRequirements(
    val fields: List<String>,
    val groups: Map<String?, List<String>?>?
)
