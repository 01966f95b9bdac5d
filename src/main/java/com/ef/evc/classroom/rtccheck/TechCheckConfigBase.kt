/*
 * Parcelable settings for the check screen, carrying the server code and whether the check runs
 * independently, which changes the button text.
 */
package com.ef.evc.classroom.rtccheck

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TechCheckConfigBase @JvmOverloads constructor(
    val evcServerCode: String,
    val isIndependent: Boolean = false
) : Parcelable {
    companion object {
        const val CLASS_ID_NULL = 1
        val DEFAULT = TechCheckConfigBase("")
    }
}
