/*
 * Shows a "my class" screen with a translated title, an attend view container and a back icon.
 * onCreateView inflates the layout and stores the three views in lateinit fields.
 * onActivityCreated runs afterwards, so those fields are already set when it hands the
 * constructor's navigator and flag to the container, loads it and wires the back icon.
 */
package com.ef.core.engage.ui.screens.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.ui.screens.widget.AttendTabViewContainer
import com.ef.core.engage.utils.ComponentNavigator
import com.ef.core.engage.utils.Utils

class MyClassFragment(private val navigator: ComponentNavigator, private val efTVEnabled: Boolean = false) : Fragment() {

    private lateinit var attendView: AttendTabViewContainer
    private lateinit var back: ImageView
    private lateinit var titleTextView: TextView

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        titleTextView.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MY_CLASS)
        // The navigator and flag come from the constructor and are passed to the container before
        // load is called.
        attendView.setup(navigator, efTVEnabled)
        attendView.load()
        back.setOnClickListener {
            // The safe calls make a click do nothing when the fragment has no activity; otherwise
            // the top back-stack entry is popped.
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_layout_myclass, container, false)
        attendView = view.findViewById(R.id.attend_view)
        back = view.findViewById(R.id.icon_back)
        titleTextView = view.findViewById(R.id.title_my_class)
        return view
    }
}
