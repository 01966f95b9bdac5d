/*
 * Shows the evaluation flow's greeting screen and starts the placement-result lookup when the user
 * continues. onCreateView inflates the layout and binds the three views. onActivityCreated then
 * fills them with translated text and wires the Next button. The button pushes a
 * ResultLoadingFragment whose callback removes it and navigates to StartStageConfirmationFragment
 * or StageSelectionFragment, depending on whether a placement test result exists. The host
 * activity must be an EvaluationActivity.
 */
package com.ef.core.engage.ui.evaluation

import com.ef.core.engage.utils.getTranslation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.utils.Utils

class GreetingFragment : Fragment() {

    @BindView(R.id.next)
    lateinit var next: Button

    @BindView(R.id.greeting_txt)
    lateinit var greetingText: TextView

    @BindView(R.id.text)
    lateinit var text: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_greeting, container, false)
        // Binding here fills the lateinit views before onActivityCreated reads them; without it,
        // reading them throws UninitializedPropertyAccessException.
        ButterKnife.bind(this, view)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        val evaluationActivity = activity as EvaluationActivity<*>

        next.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val resultLoadingFragment = ResultLoadingFragment.createInstance { hasPlacementTestResult: Boolean, frag: ResultLoadingFragment ->
                    evaluationActivity.supportFragmentManager.beginTransaction().setCustomAnimations(0, 0).remove(frag).commit()
                    if (hasPlacementTestResult) {
                        evaluationActivity.navigateTo(StartStageConfirmationFragment())
                    } else {
                        evaluationActivity.navigateTo(StageSelectionFragment())
                    }
                }
                evaluationActivity.navigateTo(resultLoadingFragment, false)
            }})

        greetingText.text = "${ApplicationBlurbs.BLURB_HI.getTranslation()}\n${ApplicationBlurbs.BLURB_YOU_ARE_HERE.getTranslation()}"
        // The 1.1 multiplier adds 10% line height between the two greeting lines joined by the
        // newline above.
        greetingText.setLineSpacing(0f, 1.1f)
        text.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNLOCK_WITH_ENGLISH)
        next.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CONTINUE_NEW)
    }
}
