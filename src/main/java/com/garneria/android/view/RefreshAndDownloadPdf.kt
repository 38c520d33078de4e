/*
 * Refreshes a token through APIService and then starts a PDF download with it, in one version for
 * each of two activities. A RefreshTokenFailedException is caught and shown through the activity's
 * showDownloadFailed, while other exceptions propagate to the caller.
 */
package com.garneria.android.view

import com.garneria.android.utils.APIService
import com.garneria.android.utils.RefreshTokenFailedException

internal suspend fun RecipientNoPendingActionsActivity.refreshAndDownloadPdf(downloadUrl: String) {
    try {
        val jwtToken = APIService.refreshToken(this)
        downloadPdf(downloadUrl, jwtToken)
    } catch (e: RefreshTokenFailedException) {
        showDownloadFailed()
    }
}

/**
 * The file name is built from the activity's settlementAt before downloading. A
 * RefreshTokenFailedException raised while naming or downloading is reported the same way as one
 * from the refresh.
 */
suspend fun refreshAndDownloadPdf(activity: TransferFundsActivity, downloadUrl: String) {
    try {
        val tokenState =
            APIService.refreshToken(activity)

        try {
            val fileName = activity.generatePdfFileName(activity.settlementAt) // Generate the file name

            activity.downloadPdf(downloadUrl, fileName, tokenState)
        } catch (e: RefreshTokenFailedException) {
            activity.showDownloadFailed()
        }
    } catch (e: RefreshTokenFailedException) {
        activity.showDownloadFailed()
    }
}
