/*
 * Handles a DownloadManager completion broadcast for a PDF by looking up that download's status
 * row and updating the loading overlay of TransferFundsActivity. A successful download, a failed
 * one or a missing row hides the spinner, makes the overlay transparent and makes the root
 * clickable again. A failure or a missing status column also calls showDownloadFailed. Any other
 * status keeps the spinner shown on the overlay background colour. Each call ends by closing the
 * cursor and unregistering the receiver given at construction, so that receiver must be registered
 * before the broadcast arrives.
 */
package com.garneria.android.view

import android.app.DownloadManager
import android.view.View

import androidx.core.content.ContextCompat

import com.garneria.android.R

import loaders.CustomBroadcastReceiver

class DownloadPdfCompleteListener(
    private val manager: DownloadManager,
    private val activity: TransferFundsActivity,
    private val receiver: CustomBroadcastReceiver
) : CustomBroadcastReceiver.DownloadCompleteListener {

    override fun onDownloadComplete(downloadId: Long) {
        // Filtering by the broadcast's id limits the cursor to the one download this event
        // concerns.
        val query = DownloadManager.Query().setFilterById(downloadId)
        val cursor = manager.query(query)
        // If no row matches the id, the overlay is cleared and the root re-enabled.
        if (cursor.moveToFirst()) {
            // getColumnIndex returns -1 when the column is absent, and the check below sends that
            // case to the error branch.
            val columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
            if (columnIndex >= 0) {
                val status = cursor.getInt(columnIndex)
                // Only the success, failure, missing-column and missing-row paths set the root clickable again.
                when (status) {
                    DownloadManager.STATUS_SUCCESSFUL -> {
                        // Handle successful download
                        activity.mBinding.root.isClickable = true
                        activity.overlayBinding.loadingAnimation.visibility = View.GONE
                        activity.overlayBinding.loadingOverlayContainer.setBackgroundColor(
                            ContextCompat.getColor(
                                activity,
                                android.R.color.transparent
                            )
                        )
                    }

                    // This applies the same reset as the success branch, then asks the activity to
                    // report the failure.
                    DownloadManager.STATUS_FAILED -> {
                        // Handle failed download
                        activity.mBinding.root.isClickable = true
                        activity.overlayBinding.loadingAnimation.visibility = View.GONE
                        activity.overlayBinding.loadingOverlayContainer.setBackgroundColor(
                            ContextCompat.getColor(
                                activity,
                                android.R.color.transparent
                            )
                        )

                        activity.showDownloadFailed()
                    }

                    else -> {
                        // Handle other statuses (e.g., running, paused, etc.)
                        activity.overlayBinding.loadingAnimation.visibility = View.VISIBLE
                        // Root clickability is not touched here, so it keeps whatever state it had
                        // while the download is still pending.
                        activity.overlayBinding.loadingOverlayContainer.setBackgroundColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.overlayBackground
                            )
                        )
                    }
                }
            } else {
                // COLUMN_STATUS was not found, so treat as an error
                activity.mBinding.root.isClickable = true
                activity.overlayBinding.loadingAnimation.visibility = View.GONE
                activity.overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        android.R.color.transparent
                    )
                )

                activity.showDownloadFailed()
            }
        } else {
            // No row for this id (e.g. cancelled or removed), so stop showing progress
            activity.mBinding.root.isClickable = true
            activity.overlayBinding.loadingAnimation.visibility = View.GONE
            activity.overlayBinding.loadingOverlayContainer.setBackgroundColor(
                ContextCompat.getColor(
                    activity,
                    android.R.color.transparent
                )
            )
        }
        // The cursor is closed and the receiver unregistered after every branch, including a
        // pending status, so one registration handles exactly one broadcast.
        cursor.close()

        // Unregister the receiver
        activity.unregisterReceiver(receiver)
    }
}
