/*
 * A plain pair of an e-mail and a passcode, with no JSON or Parcel mapping.
 */
package com.garneria.android.data

data class EmailPasscodePair(val email: String, val passcode: String)
