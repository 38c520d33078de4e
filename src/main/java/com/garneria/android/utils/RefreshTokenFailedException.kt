package com.garneria.android.utils

/**
 * Thrown by APIService.refreshToken when the stored refresh token is refused or cannot be sent.
 */
class RefreshTokenFailedException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
