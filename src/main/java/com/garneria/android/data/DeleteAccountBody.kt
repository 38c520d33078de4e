package com.garneria.android.data

// Delete Account
data class DeleteAccountBody(val current_password: String)
