package com.garneria.android.utils

import okhttp3.ResponseBody

/**
 * Result of a request as the repositories emit it: Waiting first, then Success or Error.
 * Success carries response.body() as it is, so data may be null (for example on a 204).
 */
sealed class RequestStatus<out T> {
    object Waiting : RequestStatus<Nothing>()
    data class Success<out T>(val data: T?) : RequestStatus<T>()
    data class Error(val message: String?, val errorBody: ResponseBody? = null) : RequestStatus<Nothing>()
}
