/*
 * Groups eight optional error strings for a transfer. allFieldsAreNull reports whether any of them
 * is set.
 */
package com.garneria.android.data

data class TransferErrorMessages(
    val amountError: String?,
    val underLimit: String?,
    val currenciesError: String?,
    val reasonError: String?,
    val deliveryDateError: String?,
    val deliveryDateErrorMessage: String?,
    val compareValue: String?,
    val baseError: String?
) {
    /**
     * This is true only when all eight fields are null. A single non-null value, even an empty
     * one, makes it false.
     */
    fun allFieldsAreNull(): Boolean {
        return amountError == null &&
                underLimit == null &&
                currenciesError == null &&
                reasonError == null &&
                deliveryDateError == null &&
                deliveryDateErrorMessage == null &&
                compareValue == null &&
                baseError == null
    }
}
