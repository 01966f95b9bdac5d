/*
 * Shows a list for choosing a unit target, sends the chosen option to the presenter, and closes
 * when the presenter reports success. createView builds the presenter's model and gives its target
 * and unit name to LevelZeroSetUnitTargetAdapter. It also passes this activity to the adapter as
 * both the set-target listener and the scroll-down listener. Adapter callbacks reach the presenter
 * through submitTarget, and the presenter answers through submitSuccess or submitFailed, which do
 * their view work on the main thread.
 */
package com.ef.core.engage.deprecatedui.screens.activity

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.ef.core.engage.R
import com.ef.core.engage.deprecatedui.presenters.LevelZeroSetUnitTargetPresenter
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ILevelZeroSetUnitTargetView
import com.ef.core.engage.deprecatedui.screens.adapter.LevelZeroSetUnitTargetAdapter
import com.ef.engage.domainlayer.execution.constants.DownloadStates
import com.ef.engage.domainlayer.model.LevelZeroUnitTarget
import kotlinx.android.synthetic.main.deprecated_set_unit_target_layout.*

class LevelZeroSetUnitTargetActivity<T : LevelZeroSetUnitTargetPresenter<ILevelZeroSetUnitTargetView>> :
    BaseActivity<ILevelZeroSetUnitTargetView, LevelZeroSetUnitTargetPresenter<ILevelZeroSetUnitTargetView>>(), ILevelZeroSetUnitTargetView,
    LevelZeroSetUnitTargetAdapter.SetTargetListener, LevelZeroSetUnitTargetAdapter.ScrollDownListener {
    var levelZeroSetUnitTargetAdapter: LevelZeroSetUnitTargetAdapter? = null
    // Index of the unit the target is set for; it is -1 when the launching intent carries no
    // "targetUnitIndex" extra.
    var targetUnitIndex = -1
    override fun createView(savedInstanceState: Bundle?) {
        // createPresenter passes this index to the presenter, so it is read from the intent before
        // the base setup and the model work that follow.
        targetUnitIndex = getIntent().getIntExtra("targetUnitIndex", -1)
        super.createView(savedInstanceState)
        presenter.initModel()
        setContentView(R.layout.deprecated_set_unit_target_layout)
        unitTargetList.setLayoutManager(LinearLayoutManager(this))
        // Throws if the presenter still holds no target after initModel.
        val levelZeroUnitTarget: LevelZeroUnitTarget = presenter.levelZeroUnitTarget!!
        val unitName: String = presenter.unitName
        levelZeroSetUnitTargetAdapter = LevelZeroSetUnitTargetAdapter(
            this,
            levelZeroUnitTarget,
            this,
            this,
            unitName
        )
        unitTargetList.setAdapter(levelZeroSetUnitTargetAdapter)
        // Scroll back to the top once the list has been laid out
        Handler(getMainLooper()).postDelayed(object : Runnable {
            override fun run() {
                unitTargetList.scrollToPosition(0)
            }
        }, 100)
        initActionBar()
        initUnitTitle()
    }

    protected fun initActionBar() {
        // The shared action bar is hidden because this screen has its own close button, wired in
        // initUnitTitle.
        actionBarWrapper.hide()
    }

    protected fun initUnitTitle() {
        closeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
    }

    override fun scrollToBottom() {
        runOnUiThread(object : Runnable {
            override fun run() {
                // Scrolls only while the list can still move down. With 10 items it smooth-scrolls
                // to position 9, and it does nothing if the last item is already visible.
                if (unitTargetList.canScrollVertically(1)) unitTargetList.smoothScrollToPosition(
                    levelZeroSetUnitTargetAdapter!!.getItemCount() - 1
                )
            }
        })
    }

    // Restores the adapter's submit button after the presenter reports a failed submit; the cast
    // relies on the list still holding this adapter.
    override fun submitFailed() {
        runOnUiThread(object : Runnable {
            override fun run() {
                (unitTargetList.getAdapter() as LevelZeroSetUnitTargetAdapter).resetSubmitButton()
            }
        })
    }

    // On success the screen just closes.
    override fun submitSuccess() {
        runOnUiThread(object : Runnable {
            override fun run() {
                finish()
            }
        })
    }

    // Adapter callback for a chosen option; the unit and option ids go to the presenter unchanged.
    override fun submitTarget(unitId: Int, optionId: Int) {
        presenter.submitTarget(unitId, optionId)
    }

    override fun createPresenter(): LevelZeroSetUnitTargetPresenter<ILevelZeroSetUnitTargetView> {
        return LevelZeroSetUnitTargetPresenter(this, this, targetUnitIndex)
    }

    // These view callbacks have no use on this screen and do nothing.
    override fun updateModelData(viewModel: Any?) {}
    override fun refreshView() {}
    override fun setDownloadingProgress(itemId: Int, percentage: Int) {}
    override fun updateDownloadingProgress(itemId: Int, percentage: Int) {}
    override fun setItemsDownloadStatus(itemId: Int, state: DownloadStates?) {}
    override fun updateItemsDownloadStatus(itemId: Int, state: DownloadStates?) {}
}
