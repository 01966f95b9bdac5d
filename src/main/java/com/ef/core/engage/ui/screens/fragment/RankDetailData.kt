/*
 * Holds the text and image address shown for one ranked profile, plus an optional mutable map from
 * a course key to a count.
 */
package com.ef.core.engage.ui.screens.fragment

data class RankDetailData(
    val imageUrl: String,
    val profileName: String,
    val profileNumber: String,
    val profileModule: String,
    val thumbUpNumber: String,
    var courseDetails: MutableMap<String, Int>?,
    val bioTitle: String,
    val bioContent: String,
    val tipsTitle: String,
    val tipsContent: String
)
