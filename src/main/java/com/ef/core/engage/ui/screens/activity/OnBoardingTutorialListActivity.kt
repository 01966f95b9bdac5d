/*
 * Lists the current user's onboarding tutorial tasks and opens a tutorial screen for the one
 * tapped. createView first fills listViewModels from the user's onboarding to-do list. It then
 * gives that same list instance to the adapter, so list positions match adapter positions. A tap
 * starts OnBoardingTutorialActivity with the task's tutorial URL and id. refresh pushes the list
 * back into the adapter and shows an empty layout with a translated label when no task qualifies.
 */
package com.ef.core.engage.ui.screens.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.ui.screens.adapter.OnBoardingTutorialAdapter
import com.ef.core.engage.ui.viewmodels.OnBoardingViewModel
import com.ef.core.engage.ui.viewmodels.baseclass.BaseOnBoardingViewModel
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.model.OnboardingToDoList
import com.ef.engage.domainlayer.model.User

class OnBoardingTutorialListActivity : BaseSimpleActivity() {

    var onBoardingTasks: RecyclerView? = null
    var onBoardingAdapter: OnBoardingTutorialAdapter? = null
    /**
     * The adapter and the click handler share this instance; the handler looks up tapped items in
     * it by index.
     */
    var listViewModels: MutableList<BaseOnBoardingViewModel> = arrayListOf()

    override fun createView(savedState: Bundle?) {
        super.createView(savedState)
        setContentView(R.layout.activity_on_boarding_tutorial_list)

        initActionBar()

        onBoardingTasks = findViewById(R.id.onBoardingTasks)

        // initViewModel clears this list in place rather than replacing it, so the adapter built
        // next sees its contents.
        initViewModel()
        onBoardingAdapter = OnBoardingTutorialAdapter(this, listViewModels)
        onBoardingTasks?.adapter = onBoardingAdapter
        onBoardingTasks?.layoutManager = LinearLayoutManager(this)

        onBoardingAdapter?.clickListener = object : OnBoardingTutorialAdapter.OnBoardingClickListener {
            override fun onTaskClicked(itemIndex: Int) {
                val viewModel = listViewModels[itemIndex]
                // Items that are not OnBoardingViewModel are ignored on tap.
                if (viewModel is OnBoardingViewModel) {
                    val intent = Intent()
                    intent.putExtra(OnBoardingTutorialActivity.TUTORIAL_URL_KEY, viewModel.tutorialUrl)
                    intent.putExtra(OnBoardingTutorialActivity.TUTORIAL_ID_KEY, viewModel.id)
                    intent.setClass(this@OnBoardingTutorialListActivity, OnBoardingTutorialActivity::class.java)
                    startActivity(intent)
                }
            }
        }

        // By this point the list is already built, so refresh decides from it whether the empty
        // layout shows.
        refresh()
        findViewById<TextView>(R.id.emptyLabel).text =
            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ON_BOARDING_COMING_SOON)
    }

    protected fun initActionBar() {
        actionBarWrapper.show()
        actionBarWrapper.setTitle(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ON_BOARDING_TURORIALS))
        actionBarWrapper.showBackButton()
    }

    protected fun initViewModel() {
        listViewModels.clear()
        val domainProvider = EFDroidApp.get().domainProvider
        val user: User = domainProvider.user
        // With no to-do list, listViewModels stays empty, so refresh shows the empty layout.
        val onBoardingTasksList: OnboardingToDoList = user.onboardingToDoList ?: return

        // Only tutorial tasks that are no longer new are listed
        for (task in onBoardingTasksList.list) {
            if (task.template!!.templateType!! == "Tutorial" && task.status != "New") {
                // Each qualifying task becomes a REGULAR_TASK view model. The self-study fields
                // stay null when the template has no selfStudyData; for example, a task with only
                // tutorialData gets a URL but no level or unit.
                val vm = OnBoardingViewModel(BaseOnBoardingViewModel.REGULAR_TASK)
                vm.id = task.id!!
                vm.backgroundImage = task.backgroundImage
                vm.displayName = task.displayName
                vm.trackingName = task.trackingName
                vm.templateType = task.template?.templateType
                vm.tutorialUrl = task.template?.tutorialData?.url
                vm.selfStudyLevelNumber = task.template?.selfStudyData?.levelNo
                vm.selfStudyUnitNumber = task.template?.selfStudyData?.unitNo
                vm.selfStudyUnitName = task.template?.selfStudyData?.unitName
                vm.selfStudyClassCategoryName = task.template?.selfStudyData?.classCategoryName
                listViewModels.add(vm)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // finish is called after the base back handling.
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button finishes and then defers to the base class. Any other item returns false
        // without reaching the base class.
        if (intArrayOf(android.R.id.home).contains(item.itemId)) {
            finish()
            return super.onOptionsItemSelected(item)
        }
        return false
    }

    fun refresh() {
        // The list is reassigned to the adapter, then the adapter is told the whole data set
        // changed.
        onBoardingAdapter?.onBoardingTasks = listViewModels
        onBoardingAdapter?.notifyDataSetChanged()

        val emptyLayout = findViewById<LinearLayout>(R.id.emptyLayout)
        // The empty layout is visible only when no tutorial task qualified; otherwise it is
        // removed from layout with GONE.
        emptyLayout?.visibility = if (listViewModels.isEmpty()) View.VISIBLE else View.GONE
    }
}
