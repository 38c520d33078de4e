/*
 * Opens a TradeDocument's URL through WebViewHelper.openWebViewWithHeaders, handing it the
 * TransferFundsActivity given at construction.
 */
package com.garneria.android.view

import com.garneria.android.data.TradeDocument

import helpers.WebViewHelper

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DocumentOpenLambda(
    private val document: TradeDocument,
    private val activity: TransferFundsActivity
) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(s: String) {
        // Each call creates a fresh scope on Dispatchers.IO and returns at once, without waiting
        // for the page to load.
        CoroutineScope(Dispatchers.IO).launch {
            val urlString = document.url // The URL you want to load
            WebViewHelper.openWebViewWithHeaders(urlString, activity)
        }
    }
}
