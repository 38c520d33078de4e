package com.garneria.android.data

import com.google.gson.annotations.SerializedName

/**
 * Login with one of the recovery codes; the server consumes the code.
 */
data class LoginBodyBackupCode(
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String,
    @SerializedName("backup_code") val backupCode: String
)
