/*
 * Plain holder of an initiation token and country strings, without Parcelable support.
 */
package com.garneria.android.data

data class InitiatePaymentData(
    val initiation_token: String,
    val countries: List<String>
)
