/*
 * Runnable that applies a GetProverbEvent to a ProfileShareFragment's views;
 * processGetProverbEvent posts it to the UI thread. On success it sets the proverb and author
 * texts in an italic typeface loaded from the activity's assets. On failure it shows a network
 * alert.
 */
package com.ef.core.engage.deprecatedui.screens.fragment

import com.ef.core.engage.R
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.engage.domainlayer.execution.events.GetProverbEvent
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent
import com.ef.engage.domainlayer.model.Proverb

import io.github.inflationx.calligraphy3.TypefaceUtils

class ProverbUpdateTask(
    private val fragment: ProfileShareFragment,
    private val event: GetProverbEvent
) : Runnable {

    override fun run() {
        when (event.status) {
            BaseEvent.SUCCESS -> {
                // The cast requires the success payload to be a Proverb. Any other type throws.
                val p = event.taskResult.data as Proverb
                fragment.profileManifest.text = p.proverb
                fragment.profileManifest.setTypeface(TypefaceUtils.load(fragment.activity!!.assets, fragment.getString(R.string.base_lib_playfairdisplay_italic)))
                fragment.profileAuthor.text = p.author
                fragment.profileAuthor.setTypeface(TypefaceUtils.load(fragment.activity!!.assets, fragment.getString(R.string.base_lib_playfairdisplay_italic)))
            }
            // Requires the host activity to be a BaseSimpleActivity. Other statuses leave the
            // views untouched.
            BaseEvent.FAILURE ->
                (fragment.activity as BaseSimpleActivity).alertMessageComponent.showNetworkAlertDialogOKButton()
        }
    }
}
