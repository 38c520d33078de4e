package loaders

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives DownloadManager's completion broadcast and hands the download id to its listener.
 * Without a listener the broadcast is ignored.
 */
class CustomBroadcastReceiver : BroadcastReceiver() {

    interface DownloadCompleteListener {
        fun onDownloadComplete(downloadId: Long)
    }

    private var downloadCompleteListener: DownloadCompleteListener? = null

    fun setDownloadCompleteListener(listener: DownloadCompleteListener) {
        downloadCompleteListener = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
            val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
            downloadCompleteListener?.onDownloadComplete(downloadId)
        }
    }
}
