/*
 * Reacts to a DownloadManager completion broadcast by looking up that download's status and
 * updating the setup activity's loading overlay. A successful or failed download re-enables clicks
 * on the root view, hides the loading animation and makes the overlay transparent. A failed
 * download, or one with no readable status column, also calls showDownloadFailed on the activity.
 * Any other status keeps the animation and the overlay background shown. Each call ends by closing
 * the query cursor and then unregistering the receiver passed in.
 */
package com.garneria.android.view

import android.app.DownloadManager
import android.view.View
import androidx.core.content.ContextCompat
import com.garneria.android.R
import loaders.CustomBroadcastReceiver

/**
 * Holds the DownloadManager to query, the activity whose bindings it changes, and the receiver it
 * unregisters once a completion is handled.
 */
class BackupCodesPdfDownloadListener(
    private val manager: DownloadManager,
    private val activity: TwoFactorAuthSetupActivity,
    private val receiver: CustomBroadcastReceiver
) :
    CustomBroadcastReceiver.DownloadCompleteListener {
    override fun onDownloadComplete(downloadId: Long) {
        val query = DownloadManager.Query().setFilterById(downloadId)
        // apply runs the block with the returned Cursor as receiver, so moveToFirst, getInt and
        // close below act on that cursor.
        manager.query(query).apply {
            // moveToFirst is false when no download matches the id; the overlay is then cleared.
            if (moveToFirst()) {
                // getColumnIndex returns -1 when the column is missing, and the check below sends
                // that case to the failure handling.
                val statusIndex = getColumnIndex(DownloadManager.COLUMN_STATUS)
                if (statusIndex >= 0) {
                    when (getInt(statusIndex)) {
                        DownloadManager.STATUS_SUCCESSFUL -> {
                            activity.mBinding.root.isClickable = true
                            activity.overlayBinding.loadingAnimation.visibility = View.GONE

                            activity.overlayBinding.loadingOverlayContainer.setBackgroundColor(
                                ContextCompat.getColor(
                                    activity, android.R.color.transparent
                                )
                            )
                        }

                        DownloadManager.STATUS_FAILED -> {
                            activity.mBinding.root.isClickable = true
                            activity.overlayBinding.loadingAnimation.visibility = View.GONE

                            activity.overlayBinding.loadingOverlayContainer.setBackgroundColor(
                                ContextCompat.getColor(
                                    activity, android.R.color.transparent
                                )
                            )

                            activity.showDownloadFailed()
                        }

                        // Download not finished yet: keep the loading overlay shown
                        else -> {
                            // Root clickability is left unchanged here; only the animation and the
                            // overlay background are set.
                            activity.overlayBinding.loadingAnimation.visibility = View.VISIBLE

                            activity.overlayBinding.loadingOverlayContainer.setBackgroundColor(
                                ContextCompat.getColor(
                                    activity, R.color.overlayBackground
                                )
                            )
                        }
                    }
                } else {
                    // No status column available: treat as a failed download
                    activity.mBinding.root.isClickable = true
                    activity.overlayBinding.loadingAnimation.visibility = View.GONE


                    activity.overlayBinding.loadingOverlayContainer.setBackgroundColor(
                        ContextCompat.getColor(
                            activity, android.R.color.transparent
                        )
                    )

                    activity.showDownloadFailed()
                }
            } else {
                // Unlike the failure paths, this path does not call showDownloadFailed.
                activity.mBinding.root.isClickable = true
                activity.overlayBinding.loadingAnimation.visibility = View.GONE

                activity.overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        activity, android.R.color.transparent
                    )
                )
            }
            // The cursor is released before the receiver is detached.
            close()
            activity.unregisterReceiver(receiver) // Unregister after completion
        }
    }
}
