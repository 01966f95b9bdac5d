/*
 * Pairs a video pod view with its layout parameters; as a data class, instances compare by both
 * values.
 */
package com.ef.evc.classroom.main.views

import android.view.ViewGroup
import com.ef.evc.classroom.main.videopod.VideoPodView

data class FloatingView(val videoPod: VideoPodView, val innerLayout: ViewGroup.LayoutParams)
