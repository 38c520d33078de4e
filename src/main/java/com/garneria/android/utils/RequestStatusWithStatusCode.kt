/*
 * Represents a request as waiting, succeeded with optional data, or failed with an optional
 * message and response body plus a required status code.
 */
package com.garneria.android.utils

import okhttp3.ResponseBody

sealed class RequestStatusWithStatusCode<out T> {
    object Waiting : RequestStatusWithStatusCode<Nothing>()
    data class Success<out T>(val data: T?) : RequestStatusWithStatusCode<T>()
    data class Error<out T>(val message: String? = null, val errorBody: ResponseBody? = null, val errorCode: Int) : RequestStatusWithStatusCode<T>()
}
