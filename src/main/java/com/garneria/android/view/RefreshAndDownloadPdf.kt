package com.garneria.android.view

import com.garneria.android.utils.APIService
import com.garneria.android.utils.RefreshTokenFailedException

/**
 * Only a token refresh failure is caught and shown as a failed download; other exceptions
 * propagate.
 */
internal suspend fun RecipientNoPendingActionsActivity.refreshAndDownloadPdf(downloadUrl: String) {
    try {
        val jwtToken = APIService.refreshToken(this)
        downloadPdf(downloadUrl, jwtToken)
    } catch (e: RefreshTokenFailedException) {
        showDownloadFailed()
    }
}
