/*
 * Shows a unit-target list that is built from the presenter's model, and passes the option the
 * user picks back to the presenter. createView reads the target unit index, initialises the
 * presenter model, then wires the adapter with this activity as both its submit and scroll
 * listener. The adapter calls submitTarget and scrollToBottom. The presenter answers through
 * submitSuccess, which closes the screen, or submitFailed, which re-enables the adapter's submit
 * button.
 */
package com.ef.core.engage.ui.screens.activity

import android.os.Bundle
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import com.ef.core.engage.R
import com.ef.core.engage.ui.presenters.LevelZeroSetUnitTargetPresenter
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity
import com.ef.core.engage.ui.screens.activity.interfaces.ILevelZeroSetUnitTargetView
import com.ef.core.engage.ui.screens.adapter.LevelZeroSetUnitTargetAdapter
import com.ef.engage.domainlayer.execution.constants.DownloadStates
import kotlinx.android.synthetic.main.set_unit_target_layout.*

class LevelZeroSetUnitTargetActivity<T : LevelZeroSetUnitTargetPresenter<ILevelZeroSetUnitTargetView>>
    : BaseActivity<ILevelZeroSetUnitTargetView, LevelZeroSetUnitTargetPresenter<ILevelZeroSetUnitTargetView>>(),
		ILevelZeroSetUnitTargetView,
		LevelZeroSetUnitTargetAdapter.SetTargetListener,
		LevelZeroSetUnitTargetAdapter.ScrollDownListener {
	
	var levelZeroSetUnitTargetAdapter: LevelZeroSetUnitTargetAdapter? = null
	var targetUnitIndex = -1
	
	override fun createView(savedInstanceState: Bundle?) {
		// The index is read before super.createView, so targetUnitIndex already holds the extra
		// (or -1 when it is absent) at any point from there on where createPresenter passes it to
		// the presenter.
		targetUnitIndex = intent.getIntExtra("targetUnitIndex", -1)
		super.createView(savedInstanceState)
		presenter.initModel()
		
		setContentView(R.layout.set_unit_target_layout)
		unitTargetList.layoutManager = LinearLayoutManager(this)
		
		// levelZeroUnitTarget must be non-null once initModel has run, or the !! throws here.
		levelZeroSetUnitTargetAdapter = LevelZeroSetUnitTargetAdapter(this, presenter.levelZeroUnitTarget!!,
				this, this, presenter.getUnitName())
		unitTargetList.adapter = levelZeroSetUnitTargetAdapter
		
		// Resets the list to its first item 100 ms later on the main looper, after the adapter has
		// been attached.
		Handler(mainLooper).postDelayed({
			unitTargetList.scrollToPosition(0)
		}, 100)
		initActionBar()
		initUnitTitle()
	}
	
	override fun refreshView() {
	}
	
	override fun createPresenter(): LevelZeroSetUnitTargetPresenter<ILevelZeroSetUnitTargetView> {
		return LevelZeroSetUnitTargetPresenter(this, this, targetUnitIndex)
	}
	
	override fun updateModelData(viewModel: Any?) {
	}
	
	override fun setItemsDownloadStatus(itemId: Int, state: DownloadStates?) {
	}
	
	override fun setDownloadingProgress(itemId: Int, progress: Int) {
	}
	
	override fun updateItemsDownloadStatus(itemId: Int, state: DownloadStates?) {
	}
	
	override fun updateDownloadingProgress(itemId: Int, progress: Int) {
	}
	
	protected fun initActionBar() {
		actionBarWrapper.hide()
	}
	
	protected fun initUnitTitle() {
		closeButton.setOnClickListener {
			finish()
		}
	}
	
	override fun scrollToBottom() {
		runOnUiThread {
			// canScrollVertically(1) is false when the end is already visible, so no scroll starts
			// then. The target position is the last item, itemCount - 1.
			if (unitTargetList.canScrollVertically(1)) {
				unitTargetList.smoothScrollToPosition(levelZeroSetUnitTargetAdapter!!.itemCount - 1)
			}
		}
	}
	
	override fun submitFailed() {
		// runOnUiThread keeps the adapter change on the UI thread whichever thread reports the
		// result.
		runOnUiThread {
			(unitTargetList.adapter as LevelZeroSetUnitTargetAdapter).resetSubmitButton()
		}
	}
	
	override fun submitSuccess() {
		runOnUiThread {
			finish()
		}
	}
	
	override fun submitTarget(unitId: Int, optionId: Int) {
		presenter.submitTarget(unitId, optionId)
	}
	
}
