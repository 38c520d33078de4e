/*
 * Reacts to a finished system download by looking up its status by id and updating a loading
 * overlay on the activity. A failure or a missing status column hides the overlay, makes the root
 * clickable again and reports the failure. A success only hides the overlay and re-enables the
 * root, and any other status keeps the overlay shown. The cursor is closed and the receiver
 * unregistered at the end of every call, whatever the outcome, so no further completion events
 * reach this listener.
 */
package com.garneria.android.view

import android.app.DownloadManager
import android.view.View
import androidx.core.content.ContextCompat
import com.garneria.android.R
import loaders.CustomBroadcastReceiver

/**
 * The receiver is held only so it can be unregistered once the status has been handled.
 */
internal class PdfDownloadCompleteListener(
    private val manager: DownloadManager,
    private val activity: RecipientNoPendingActionsActivity,
    private val receiver: CustomBroadcastReceiver
) : CustomBroadcastReceiver.DownloadCompleteListener {
    override fun onDownloadComplete(downloadId: Long) {
        val downloadQuery = DownloadManager.Query().setFilterById(downloadId)
        manager.query(downloadQuery).run {
            // An empty cursor, such as for an unknown id, clears the overlay and re-enables the
            // root.
            if (moveToFirst()) {
                // getColumnIndex returns -1 when the cursor has no status column, and that case is
                // treated like a failed download.
                when (val columnIndex = getColumnIndex(DownloadManager.COLUMN_STATUS)) {
                    -1 -> {
                        activity.mBinding.root.isClickable = true

                        activity.overlayBinding.loadingAnimation.visibility = View.GONE
                        activity.overlayBinding.loadingOverlayContainer.setBackgroundColor(
                            ContextCompat.getColor(activity, android.R.color.transparent)
                        )

                        activity.showDownloadFailed()
                    }

                    else -> {
                        // Any status other than failed or successful, such as pending or running,
                        // shows the loading animation over the overlay background colour instead
                        // of clearing it.
                        when (getInt(columnIndex)) {
                            DownloadManager.STATUS_FAILED -> {
                                activity.mBinding.root.isClickable = true

                                activity.overlayBinding.loadingAnimation.visibility = View.GONE
                                activity.overlayBinding.loadingOverlayContainer.setBackgroundColor(
                                    ContextCompat.getColor(activity, android.R.color.transparent)
                                )

                                activity.showDownloadFailed()
                            }

                            DownloadManager.STATUS_SUCCESSFUL -> {
                                activity.mBinding.root.isClickable = true

                                activity.overlayBinding.loadingAnimation.visibility = View.GONE
                                activity.overlayBinding.loadingOverlayContainer.setBackgroundColor(
                                    ContextCompat.getColor(activity, android.R.color.transparent)
                                )
                            }
                            else -> {
                                activity.overlayBinding.loadingAnimation.visibility = View.VISIBLE
                                activity.overlayBinding.loadingOverlayContainer.setBackgroundColor(
                                    ContextCompat.getColor(activity, R.color.overlayBackground)
                                )
                            }
                        }
                    }
                }
            } else {
                activity.mBinding.root.isClickable = true

                activity.overlayBinding.loadingAnimation.visibility = View.GONE
                activity.overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(activity, android.R.color.transparent)
                )
            }
            // This runs inside run on every path, so the cursor is released before the receiver is
            // unregistered.
            close()
        }
        activity.unregisterReceiver(receiver)
    }
}
