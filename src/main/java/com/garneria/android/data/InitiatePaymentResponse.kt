/*
 * Plain class wrapping InitiatePaymentData, without data-class equality or Parcelable support.
 */
package com.garneria.android.data

class InitiatePaymentResponse(
    val data: InitiatePaymentData
)
