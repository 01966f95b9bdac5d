/*
 * Holds the texts, image address and per-course counts for a ranking detail screen; only
 * courseDetails can be reassigned after construction.
 */
package com.ef.core.engage.deprecatedui.screens.fragment

data class RankDetailData(
        val imageUrl: String,
        val profileName: String,
        val profileNumber: String,
        val profileModule: String,
        val thumbUpNumber: String,
        var courseDetails: Map<String, Int>?,
        val bioTitle: String,
        val bioContent: String,
        val tipsTitle: String,
        val tipsContent: String
)
