/*
 * Holds a show flag and a confirmed-time string, both fixed at construction.
 */
package com.ef.engage.domainlayer.model

data class GetLegalDisclaimer(
    val needShow: Boolean,
    val confirmedTime: String,
)
