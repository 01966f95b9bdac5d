/*
 * A LinearLayout that shows the onboarding task list held by a HomeViewModel scoped to the hosting
 * activity. init must be called once with an ILevelView. It gets the view model, observes its task
 * list, inflates the layout, asks the view model to load tasks, and wires an adapter. The
 * adapter's callbacks open a self-study popup or a tutorial activity, and they report completions
 * and dismissals back to the view model with tracking events. Each list update replaces
 * listViewModels, pushes it to the adapter through refresh, and hides the component when the list
 * is empty.
 */
package com.ef.core.engage.ui.screens.components

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.ui.screens.activity.OnBoardingTutorialActivity
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.ui.screens.activity.interfaces.ILevelView
import com.ef.core.engage.ui.screens.adapter.OnBoardingAdapter
import com.ef.core.engage.ui.screens.widget.OnBoardingSelfStudyPopup
import com.ef.core.engage.ui.viewmodels.HomeViewModel
import com.ef.core.engage.ui.viewmodels.OnBoardingViewModel
import com.ef.core.engage.ui.viewmodels.baseclass.BaseOnBoardingViewModel
import com.ef.core.engage.ui.viewmodels.factory.HomeViewModelFactory
import com.ef.core.engage.utils.TrackingUtils
import com.ef.core.engage.utils.Utils

class OnBoardingComponent(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    var onBoardingTasks: RecyclerView? = null
    var onBoardingTitle: TextView? = null
    var onBoardingSection: LinearLayout? = null
    var onBoardingAdapter: OnBoardingAdapter? = null
    /**
     * Replaced wholesale on each update; click callbacks index into it with adapter positions, so
     * the adapter must show this same list.
     */
    var listViewModels: MutableList<BaseOnBoardingViewModel> = mutableListOf()
    var isCollapsed: Boolean = true
    var levelView: ILevelView? = null
    /**
     * Assigned in init; initViewModel and every click callback read it, so none may run before
     * init.
     */
    lateinit var viewModel: HomeViewModel

    /**
     * After this, refresh no longer touches the adapter because the reference is null, but it
     * still sets the title and section visibility.
     */
    fun dispose() {
        listViewModels.clear()
        onBoardingAdapter?.dispose()
        onBoardingAdapter = null
    }

    fun init(levelView: ILevelView) {
        this.levelView = levelView
        // Casting context to BaseActivity throws ClassCastException for any other host; using the
        // activity as owner shares one HomeViewModel with other users of that activity.
        viewModel =
            ViewModelProvider(
                context as BaseActivity<*, *>, HomeViewModelFactory()
            )[HomeViewModel::class.java]
        // If an update arrives before the views and adapter below exist, refresh's safe calls skip
        // them, and the adapter is later built from the already-updated listViewModels.
        viewModel.listModel.observe(
            context as BaseActivity<*, *>, object : Observer<List<BaseOnBoardingViewModel>> {
                override fun onChanged(t: List<BaseOnBoardingViewModel>) {
                    listViewModels = t.toMutableList()
                    refresh()
                    // Hides the whole component, while refresh only toggles the inner
                    // onBoardingSection.
                    visibility = if (listViewModels.isEmpty()) GONE else VISIBLE
                }
            }
        )
        // Inflated without a parent, so the root's layout params are set explicitly below before
        // addView.
        val view = LayoutInflater.from(context).inflate(R.layout.on_boarding_layout, null)
        onBoardingTasks = view.findViewById(R.id.onBoardingTasks)
        onBoardingTitle = view.findViewById(R.id.onBoardingTitle)
        onBoardingSection = view.findViewById(R.id.onBoardingSection)
        // Runs after the observer is registered, so tasks delivered by loadTasks reach it.
        initViewModel()

        onBoardingAdapter = OnBoardingAdapter(context, listViewModels, true)
        onBoardingAdapter?.clickListener = object :
            OnBoardingAdapter.OnBoardingClickListener {
            // The collapsed argument is ignored; the view model flips its own state and a new list
            // arrives through the observer.
            override fun onCollapsedClicked(collapsed: Boolean) {
                viewModel.toggleList()
            }

            override fun onTaskClicked(itemIndex: Int) {
                // Entries that are not OnBoardingViewModel are ignored, as are template types
                // other than the two handled below.
                val selectedOnboardingTask = listViewModels[itemIndex]
                if (selectedOnboardingTask is OnBoardingViewModel) {
                    val templateType = selectedOnboardingTask.templateType
                    if (templateType != null) {
                        when (templateType) {
                            "Execution-SelfStudy" -> {
                                // The self-study level and unit are force-unwrapped, so a null
                                // either one throws when the task is clicked.
                                val onBoardingSelfStudyPopup = OnBoardingSelfStudyPopup(
                                    context,
                                    selectedOnboardingTask.id,
                                    selectedOnboardingTask.selfStudyLevelNumber!!,
                                    selectedOnboardingTask.selfStudyUnitNumber!!,
                                    object : OnBoardingSelfStudyPopup.OnBoardingListener {
                                        override fun onClickedConfirm(taskId: Int, levelNo: Int, unitNo: Int) {
                                            // The popup lives in the activity's
                                            // alertMessageComponent, so confirm and cancel both
                                            // close it there; for a host that is not
                                            // BaseSimpleActivity, nothing is ever shown.
                                            if (context is BaseSimpleActivity) {
                                                (context as BaseSimpleActivity).alertMessageComponent?.dismissConfirmPopupWindow()
                                            }
                                            levelView.navigateToLevelUnit(levelNo, unitNo)
                                            // Uses the index captured at click time, which assumes
                                            // the list has not changed while the popup was open.
                                            viewModel.onTaskCompleted(itemIndex)
                                            TrackingUtils.track("Onboarding-ExecutionTask-F2FAlignedUnit-Continue", TrackingUtils.getSelfStudyProperties(context, selectedOnboardingTask.selfStudyLevelNumber!!, selectedOnboardingTask.selfStudyUnitNumber!!))
                                        }

                                        override fun onClickedCancel() {
                                            if (context is BaseSimpleActivity) {
                                                (context as BaseSimpleActivity).alertMessageComponent?.dismissConfirmPopupWindow()
                                            }
                                            TrackingUtils.track("Onboarding-ExecutionTask-F2FAlignedUnit-Cancel", TrackingUtils.getSelfStudyProperties(context, selectedOnboardingTask.selfStudyLevelNumber!!, selectedOnboardingTask.selfStudyUnitNumber!!))
                                        }
                                    }
                                )
                                if (context is BaseSimpleActivity) {
                                    (context as BaseSimpleActivity).alertMessageComponent?.showPopupWindowModalBox(onBoardingSelfStudyPopup.getPopupView())
                                }
                            }

                            "Tutorial" -> {
                                // The tutorial screen receives the task's URL and id under its own
                                // extra keys.
                                val intent = Intent()
                                intent.putExtra(
                                    OnBoardingTutorialActivity.TUTORIAL_URL_KEY,
                                    selectedOnboardingTask.tutorialUrl
                                )
                                intent.putExtra(
                                    OnBoardingTutorialActivity.TUTORIAL_ID_KEY,
                                    selectedOnboardingTask.id
                                )
                                intent.setClass(this@OnBoardingComponent.context, OnBoardingTutorialActivity::class.java)
                                context.startActivity(intent)
                            }
                        }
                    }
                }
            }

            override fun onTaskDismissed(itemIndex: Int) {
                val selectedOnboardingTask = listViewModels[itemIndex]
                if (selectedOnboardingTask is OnBoardingViewModel) {
                    // Comparison is case-sensitive; any other template, including a null one, is
                    // tracked as self-study and force-unwraps the level and unit numbers.
                    viewModel.onTaskDismiss(itemIndex)
                    if (selectedOnboardingTask.templateType.equals(
                            "Tutorial",
                            false
                        )
                    ) {
                        TrackingUtils.track("Onboarding-TutorialTask-Dismiss", TrackingUtils.getCommonProperties(context))
                    } else {
                        TrackingUtils.track(
                            "Onboarding-ExecutionTask-F2FAlignedUnit-Dismiss", TrackingUtils.getSelfStudyProperties(
                                context, selectedOnboardingTask.selfStudyLevelNumber!!, selectedOnboardingTask.selfStudyUnitNumber!!
                            )
                        )
                    }
                }
            }
        }

        onBoardingTasks?.adapter = onBoardingAdapter
        onBoardingTasks?.layoutManager = LinearLayoutManager(context)
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.FILL_HORIZONTAL
        view.layoutParams = layoutParams
        addView(view)
    }

    /**
     * Only starts loading; results come back through the observer registered in init.
     */
    fun initViewModel() {
        viewModel.loadTasks()
    }

    /**
     * Reassigns the adapter's list because listViewModels now points to a new list object, then
     * redraws every row.
     */
    fun refresh() {
        onBoardingTitle?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ON_BOARDING_WELCOME)
        onBoardingAdapter?.onBoardingTasks = listViewModels
        onBoardingAdapter?.notifyDataSetChanged()
        onBoardingSection?.visibility = if (listViewModels.isEmpty()) GONE else VISIBLE
    }
}
