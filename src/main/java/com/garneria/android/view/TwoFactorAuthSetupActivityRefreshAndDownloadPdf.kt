/*
 * Gets a new token through APIService.refreshToken and downloads the PDF with it; a
 * RefreshTokenFailedException skips the download and calls showDownloadFailed.
 */
package com.garneria.android.view

import com.garneria.android.utils.APIService
import com.garneria.android.utils.RefreshTokenFailedException

suspend fun TwoFactorAuthSetupActivity.refreshAndDownloadPdf() {
    try {
        val newToken = APIService.refreshToken(this)
        downloadPdf(newToken)
    } catch (e: RefreshTokenFailedException) {
        showDownloadFailed()
    }
}
