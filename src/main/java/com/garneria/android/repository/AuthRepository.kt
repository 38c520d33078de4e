/*
 * Wraps each login, OAuth and sign-up call on the injected APIConsumer in a cold Flow of
 * RequestStatus. Every method emits Waiting, makes one suspending call, then emits Success with
 * the response body or Error with a fixed message. Only the two sign-up methods attach the error
 * body. The consumer is the only state, so calls may come in any order.
 */
package com.garneria.android.repository

import com.garneria.android.data.AuthResponse
import com.garneria.android.data.LoginBody
import com.garneria.android.data.LoginBodyBackupCode
import com.garneria.android.data.LoginBodyOtp
import com.garneria.android.data.OauthBody
import com.garneria.android.data.SignUpBody
import com.garneria.android.data.SignUpWithGoogleBody
import com.garneria.android.utils.APIConsumer
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AuthRepository (private val consumer: APIConsumer) {

    /**
     * Nothing runs until the flow is collected, and each collection sends the request again. A
     * collector sees exactly two values, Waiting then one result, unless the call throws, since no
     * exception is caught here.
     */
    fun loginUser(body: LoginBody): Flow<RequestStatus<AuthResponse>> = flow {
        emit(RequestStatus.Waiting)

        val response = consumer.authenticateUser(body)
        if (response.isSuccessful) {
            // The body is passed on without a null check, so Success carries whatever body()
            // returns, even for an empty response.
            emit(RequestStatus.Success(response.body()))
        } else {
            // The server's error body is dropped, so every login failure looks the same to the
            // collector.
            emit(RequestStatus.Error("Authentication failed"))
        }
    }

    fun loginUserWithOtpCode(bodyOtp: LoginBodyOtp): Flow<RequestStatus<AuthResponse>> = flow {
        emit(RequestStatus.Waiting)

        val response = consumer.authenticateUserWithOtp(bodyOtp)
        if (response.isSuccessful) {
            emit(RequestStatus.Success(response.body()))
        } else {
            emit(RequestStatus.Error("Authentication failed"))
        }
    }

    fun loginUserWithBackupCode(bodyOtp: LoginBodyBackupCode): Flow<RequestStatus<AuthResponse>> = flow {
        emit(RequestStatus.Waiting)

        val response = consumer.authenticateUserWithBackupCode(bodyOtp)
        if (response.isSuccessful) {
            emit(RequestStatus.Success(response.body()))
        } else {
            emit(RequestStatus.Error("Authentication failed"))
        }
    }

    fun oauthAuthenticate(body: OauthBody): Flow<RequestStatus<AuthResponse>> = flow {
        emit(RequestStatus.Waiting)

        val response = consumer.oauthAuthenticate(body)
        if (response.isSuccessful) {
            emit(RequestStatus.Success(response.body()))
        } else {
            emit(RequestStatus.Error("Authentication failed"))
        }
    }

    fun signUp(body: SignUpBody): Flow<RequestStatus<AuthResponse>> = flow {
        emit(RequestStatus.Waiting)

        val response = consumer.signUp(body)
        if (response.isSuccessful) {
            emit(RequestStatus.Success(response.body()))
        } else {
            // The error body is kept here so the caller can read why sign-up was rejected.
            emit(RequestStatus.Error("Authentication failed", response.errorBody()))
        }
    }

    fun signUpWithGoogle(body: SignUpWithGoogleBody): Flow<RequestStatus<AuthResponse>> = flow {
        emit(RequestStatus.Waiting)

        val response = consumer.signUpWithGoogle(body)
        if (response.isSuccessful) {
            emit(RequestStatus.Success(response.body()))
        } else {
            emit(RequestStatus.Error("Authentication failed", response.errorBody()))
        }
    }
}
