package com.garneria.android.data

/**
 * Property names are the JSON keys: books the chosen broker quotation.
 */
data class PostTradeBody(
    val broker_quotation_uuid: String,
    val agree_to_terms: Boolean
)
