/*
 * Forwards each media state update unchanged to the fragment's layout delegate, which must already
 * exist.
 */
package com.ef.evc.classroom.main

import androidx.lifecycle.Observer
import com.ef.evc.classroom.main.viewdata.MediaStateCallbackViewData

internal class MediaStateObserver(private val fragment: ClassroomMainWebFragment) :
    Observer<MediaStateCallbackViewData> {
    override fun onChanged(mediaStateCallbackViewData: MediaStateCallbackViewData) {
        fragment.layoutView.handleMediaStateCallbackViewData(mediaStateCallbackViewData)
    }
}
