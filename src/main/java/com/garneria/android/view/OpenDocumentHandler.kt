/*
 * Opens a document when invoked by calling WebViewHelper.openWebViewWithHeaders with the
 * document's URL and the activity.
 */
package com.garneria.android.view

import com.garneria.android.data.TradeDocument
import helpers.WebViewHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OpenDocumentHandler(
    private val document: TradeDocument,
    private val activity: ShowPaymentActivity
) : (String) -> Unit {

    // The passed value is ignored; the document's own URL is opened.
    override fun invoke(url: String) {
        // Each call creates its own scope on the IO dispatcher.
        CoroutineScope(Dispatchers.IO).launch {
            WebViewHelper.openWebViewWithHeaders(
                document.url,
                activity
            )
        }
    }
}
