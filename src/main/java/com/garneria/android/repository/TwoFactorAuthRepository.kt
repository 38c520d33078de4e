/*
 * Wraps each two-factor authentication endpoint in a cold flow that first emits
 * RequestStatus.Waiting and then whatever NetworkUtils.performApiCallWithRetry returns. Each call
 * gets the held Application and the APIService::getServiceWithAccountUUID service factory. No
 * request runs until a flow is collected, and each new collection makes the call again.
 */
package com.garneria.android.repository

import android.app.Application
import com.garneria.android.data.DeleteTwoFactorAuthenticationResponse
import com.garneria.android.data.GetTwoFactorAuthenticationResponse
import com.garneria.android.data.GetTwoFactorNewResponse
import com.garneria.android.data.Post2FABody
import com.garneria.android.utils.APIService
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import loaders.NetworkUtils

/**
 * The application is only passed on to NetworkUtils; the class keeps no other state between calls.
 */
class TwoFactorAuthRepository(val application: Application) {

    fun getTwoFactorAuthenticationNew(): Flow<RequestStatus<GetTwoFactorNewResponse>> = flow {
        // Waiting is emitted before the request starts, so collectors can show progress while it
        // runs.
        emit( RequestStatus.Waiting )
        emit( NetworkUtils.performApiCallWithRetry(application, APIService::getServiceWithAccountUUID) { it.getTwoFactorAuthenticationNew() } )

    }

    fun postTwoFactorAuthentication(otpCode: String): Flow<RequestStatus<GetTwoFactorAuthenticationResponse>> = flow {
        emit( RequestStatus.Waiting )
        // The OTP code is sent as given, wrapped in a Post2FABody.
        emit( NetworkUtils.performApiCallWithRetry(application, APIService::getServiceWithAccountUUID) { it.postTwoFactorAuthentication(Post2FABody(otpCode)) } )

    }

    fun getTwoFactorAuthentication(): Flow<RequestStatus<GetTwoFactorAuthenticationResponse>> = flow {
        emit( RequestStatus.Waiting )
        emit( NetworkUtils.performApiCallWithRetry(application, APIService::getServiceWithAccountUUID) { it.getTwoFactorAuthentication() } )

    }

    fun deleteTwoFactorAuthentication(): Flow<RequestStatus<DeleteTwoFactorAuthenticationResponse>> = flow {
        emit( RequestStatus.Waiting )
        emit( NetworkUtils.performApiCallWithRetry(application, APIService::getServiceWithAccountUUID) { it.deleteTwoFactorAuthentication() } )

    }

    fun putTwoFactorAuthentication(): Flow<RequestStatus<GetTwoFactorAuthenticationResponse>> = flow {
        emit( RequestStatus.Waiting )
        // Unlike the post, this call sends no arguments.
        emit( NetworkUtils.performApiCallWithRetry(application, APIService::getServiceWithAccountUUID) { it.putTwoFactorAuthentication() } )

    }
}
