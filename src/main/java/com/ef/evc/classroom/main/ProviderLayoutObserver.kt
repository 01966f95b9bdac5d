/*
 * Passes each provider layout update straight to the layout delegate for rendering.
 */
package com.ef.evc.classroom.main

import androidx.lifecycle.Observer
import com.ef.evc.classroom.main.viewdata.ClassroomProviderLayoutViewData

internal class ProviderLayoutObserver(private val fragment: ClassroomMainWebFragment) :
    Observer<ClassroomProviderLayoutViewData> {
    override fun onChanged(layoutViewData: ClassroomProviderLayoutViewData) {
        fragment.layoutView.render(layoutViewData)
    }
}
