package com.garneria.android.data

/**
 * Arguments are positional, so their order must match BrokerAccount's constructor; both null slots
 * are never filled from the Broker.
 */
fun Broker.toBrokerAccount() = BrokerAccount(
    name,
    code,
    null,
    logoUrl,
    iconUrl,
    termsUrl,
    line1,
    line2,
    city,
    state,
    postalCode,
    country,
    null
)
