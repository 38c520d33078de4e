/*
 * Fills a Plaid LinkTokenConfiguration builder with the initiation token taken from an
 * InitiatePaymentResponse.
 */
package com.garneria.android.view

import com.garneria.android.data.InitiatePaymentResponse
import com.plaid.link.configuration.LinkTokenConfiguration

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class LinkTokenConfigurationLambda(
    private val initiatePaymentResponse: InitiatePaymentResponse
) : Lambda<Unit>(1), Function1<LinkTokenConfiguration.Builder, Unit> {
    override fun invoke(builder: LinkTokenConfiguration.Builder) {
        // Only the token is assigned here; every other builder field keeps the value it already
        // holds.
        builder.token = initiatePaymentResponse.data.initiation_token
    }
}
