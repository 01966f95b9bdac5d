/*
 * Holds a show flag and a confirmed-time string, and both must be given at construction.
 */
package com.ef.core.datalayer.repository.data

class GetLegalDisclaimerData(
    var needShow: Boolean,
    var confirmedTime: String
)
