/*
 * Holds default bank account field requirements plus optional per-currency overrides keyed by
 * string.
 */
package com.garneria.android.adapters

data class BankAccountFieldRequirementsWrapper(
        val default: BankAccountFieldRequirements,
        val currencySpecificRequirements: Map<String, BankAccountFieldRequirements>?,
)
