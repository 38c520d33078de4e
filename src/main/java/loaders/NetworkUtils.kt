package loaders

import android.content.Context
import com.garneria.android.utils.APIConsumer
import com.garneria.android.utils.AuthToken
import com.garneria.android.utils.RequestStatus
import com.garneria.android.utils.RequestStatusWithStatusCode
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response

/**
 * Both retry variants invalidate the cached token between attempts. They call getService again so
 * the second request uses a fresh token. Only a 401 triggers the single retry; any other failure
 * returns after the first attempt.
 */
object NetworkUtils {

    /**
     * Perform an API call with automatic token refresh on 401 error.
     *
     * This method:
     * 1. Gets a service instance
     * 2. Tries to execute the call
     * 3. If 401 is returned, invalidates token, gets new service instance, and retries once
     * 4. If 401 is returned again after retry, returns session_expired error
     *
     * @param context Application or activity context
     * @param service Suspending function to get a fresh API service instance
     * @param call Suspending function that executes the actual API call, on the service as
     * receiver or as its argument
     * @return RequestStatus with the result or error
     */
    suspend fun <T> performApiCallWithRetry(
        context: Context,
        service: suspend (Context) -> APIConsumer?,
        call: suspend APIConsumer.(APIConsumer) -> Response<T>
    ): RequestStatus<T> {
        // Get initial service instance
        var apiService = service(context) ?: return sessionExpiredError()

        // First attempt
        var response = apiService.call(apiService)

        // Check for success
        if (response.isSuccessful) {
            // body() can be null even on success, for example with 204, and is passed on as is.
            return RequestStatus.Success(response.body())
        }

        // Check for 401 error
        if (response.code() == 401) {
            // Invalidate the cached token
            AuthToken.getInstance(context).invalidateAccessToken()

            // Get a fresh service instance with a new token
            apiService = service(context) ?: return sessionExpiredError()

            // Retry the call once
            response = apiService.call(apiService)

            // Check for success after retry
            if (response.isSuccessful) {
                return RequestStatus.Success(response.body())
            }

            // Still 401 after retry = session expired
            if (response.code() == 401) {
                // A second 401 gives the same "session_expired" error as a missing service, and
                // the server's message and body are dropped. A retry failing with another code
                // falls through to the generic error below, built from the retry's response.
                return sessionExpiredError()
            }
        }

        // Other errors
        return RequestStatus.Error(response.message(), response.errorBody())
    }

    /**
     * Helper to perform API call and handle the common success/error pattern
     */
    fun <T> handleResponse(response: Response<T>): RequestStatus<T> {
        // No retry and no token handling here; a 401 comes back as a plain Error.
        return if (response.isSuccessful) {
            RequestStatus.Success(response.body())
        } else {
            RequestStatus.Error(response.message(), response.errorBody())
        }
    }

    /**
     * Built without any response, so its message and text/plain body are fixed.
     */
    private fun <T> sessionExpiredError(): RequestStatus<T> {
        return RequestStatus.Error(
            "session_expired",
            "No valid token".toResponseBody("text/plain".toMediaTypeOrNull())
        )
    }

    /**
     * Perform an API call with automatic token refresh on 401 error, returning status code.
     * Similar to performApiCallWithRetry but preserves the HTTP status code.
     *
     * @param applicationContext Application or activity context
     * @param getService Suspending function to get a fresh API service instance
     * @param apiCall Suspending function that executes the actual API call
     * @return RequestStatusWithStatusCode with the result or error (including status code)
     */
    suspend fun <T> performApiCallWithStatusCode(
        applicationContext: Context,
        getService: suspend (Context) -> APIConsumer?,
        apiCall: suspend (APIConsumer) -> Response<T>
    ): RequestStatusWithStatusCode<T> {
        // Get initial service instance
        var apiService = getService(applicationContext) ?: return sessionExpiredErrorWithCode()

        // First attempt
        var response = apiCall(apiService)

        // Check for success
        if (response.isSuccessful) {
            return RequestStatusWithStatusCode.Success(response.body())
        }

        // Check for 401 error
        if (response.code() == 401) {
            // Invalidate the cached token
            AuthToken.getInstance(applicationContext).invalidateAccessToken()

            // Get a fresh service instance with a new token
            apiService = getService(applicationContext) ?: return sessionExpiredErrorWithCode()

            // Retry the call once
            response = apiCall(apiService)

            // Check for success after retry
            if (response.isSuccessful) {
                return RequestStatusWithStatusCode.Success(response.body())
            }

            // Still 401 after retry = session expired
            if (response.code() == 401) {
                // A second 401 is replaced by the synthetic error, which still carries 401.
                return sessionExpiredErrorWithCode()
            }
        }

        // Other errors - return with status code
        return RequestStatusWithStatusCode.Error(
            response.message(),
            response.errorBody(),
            response.code()
        )
    }

    /**
     * The code is 401 even when getService returned null and no request was sent.
     */
    private fun <T> sessionExpiredErrorWithCode(): RequestStatusWithStatusCode<T> {
        return RequestStatusWithStatusCode.Error(
            "session_expired",
            "No valid token".toResponseBody("text/plain".toMediaTypeOrNull()),
            401
        )
    }

}
