/*
 * Shows the user's certificates as a list in which each group gets a header row followed by a
 * CarouselItem holding that group's level cards, all fed by CertificationListViewModel. createView
 * sets up the views, then registers the LiveData observers, then calls loadData. The errorShown
 * and groupItems observers switch between the spinner, the offline page and the list. Tapping an
 * activated card calls the view model, and a later viewSharingInfo emission opens ShareQrActivity.
 */
package com.ef.core.engage.ui.screens.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.datalayer.repository.data.studyplan.ShareTypeCode
import com.ef.core.engage.R
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.ui.screens.widget.certification.CarouselItem
import com.ef.core.engage.ui.screens.widget.certification.LevelCardItem
import com.ef.core.engage.ui.screens.widget.certification.TextItem
import com.ef.core.engage.ui.viewmodels.CertificationListViewModel
import com.ef.core.engage.ui.viewmodels.factory.CertListViewModelFactory
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.model.SharingImageInfo
import com.google.gson.Gson
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder

import kotlinx.android.synthetic.main.activity_certification_list.*

import timber.log.Timber

class CertificationListActivity : BaseSimpleActivity() {

    /**
     * Holds, for each group, a TextItem header followed by a CarouselItem, and is cleared and
     * rebuilt on every groupItems emission.
     */
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()
    private lateinit var groupLayoutManager: GridLayoutManager

    private lateinit var viewModel: CertificationListViewModel

    /**
     * Assigned in setupViewComponents, and both the observers and loadData read it, so that setup
     * must run first or the lateinit access throws.
     */
    private lateinit var offlineView: ViewGroup

    /**
     * Shows only the spinner; the result comes back through the groupItems or errorShown observer,
     * and both hide the spinner. Tapping the offline page calls this again to retry.
     */
    private fun loadData() {
        progress_bar.visibility = View.VISIBLE
        offlineView.visibility = View.GONE
        viewModel.loadList()
    }

    /**
     * Builds a separate adapter for one group, where idx is the card's position within that
     * group's list, so a card is identified by groupIndex and idx; for example, the third card of
     * a group whose groupIndex is 1 reports (1, 2).
     */
    private fun makeCarouselItem(listItem: List<CertificationListViewModel.Companion.ItemViewData>): CarouselItem {
        val itemAdapter = GroupAdapter<GroupieViewHolder>()
        listItem.forEachIndexed { idx, it ->
            itemAdapter.add(
                LevelCardItem(
                    it.name,
                    it.isStage,
                    it.isAcquired,
                    it.groupIndex,
                    idx
                )
            )
        }

        // Only cards whose activated flag is set reach the view model; taps on other cards are
        // only logged.
        itemAdapter.setOnItemClickListener { item, _ ->
            if (item is LevelCardItem) {
                if (item.activated) {
                    viewModel.onClickCertificate(item.groupIndex, item.index)
                } else {
                    Timber.w(">>> Certificate not acquired")
                }
            }
        }
        return CarouselItem(itemAdapter)
    }

    private fun navigateToSharingPage(shareInfo: SharingImageInfo, title: String) {
        // The share info goes through the intent as a JSON string under "shareQrInfoJson",
        // together with the badge share type code and the given title.
        val shareQrInfoJson = Gson().toJson(shareInfo)
        startActivity(Intent(this, ShareQrActivity::class.java).apply {
            putExtra("shareQrInfoJson", shareQrInfoJson)
            putExtra("ShareTypeCode", ShareTypeCode.BADGE_AMBASSADOR.value())
            putExtra("custom_title", title)
            putExtra("navigation_to_share", true)
        })
    }

    private fun populateAdapter(groupItems: List<CertificationListViewModel.Companion.GroupedViewData>) {
        // Clearing first keeps repeated emissions from stacking duplicate groups.
        groupAdapter.clear()
        for (item in groupItems) {
            // Group Header item
            groupAdapter.add(
                TextItem(
                    item.groupName
                )
            )
            // Sub item - carousel item
            groupAdapter.add(makeCarouselItem(item.list))
        }
        setupLayout()
    }

    private fun setupLayout() {
        // A new layout manager is created on every populate, using the adapter's current span
        // count.
        groupLayoutManager = GridLayoutManager(this, groupAdapter.spanCount)
        recyclerView.layoutManager = groupLayoutManager
        recyclerView.adapter = groupAdapter
    }

    private fun setupViewComponents() {
        // The toolbar may be absent, so it becomes the action bar only when present.
        toolbar?.let { setSupportActionBar(it) }
        // Get the ActionBar here to configure the way it behaves.
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TXT_CERTIFICATE)
        }

        offlineView = findViewById(R.id.offlinePage)
        offlineView.setOnClickListener {
            loadData()
        }
        findViewById<TextView>(R.id.error_message_text).text =
            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TAP_TO_REFRESH)
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this,
            CertListViewModelFactory()
        ).get(CertificationListViewModel::class.java)

        // Both branches hide the spinner, so a false value also hides the offline page without
        // showing any list.
        viewModel.errorShown.observe(this) { isShow ->
            progress_bar.visibility = View.GONE
            if (isShow) {
                offlineView.visibility = View.VISIBLE
            } else {
                offlineView.visibility = View.GONE
            }
        }

        viewModel.groupItems.observe(this) {
            progress_bar.visibility = View.GONE
            offlineView.visibility = View.GONE
            populateAdapter(it)
        }

        // Null emissions are ignored; the pair's first value is the share info and its second is
        // the page title.
        viewModel.viewSharingInfo.observe(this) { info ->
            info?.let {
                navigateToSharingPage(it.first, it.second)
            }
        }
    }

    /**
     * The order matters: views must exist before the observers touch them, and the observers must
     * be registered before loadData so its result is delivered.
     */
    override fun createView(savedInstanceState: Bundle?) {
        super.createView(savedInstanceState)
        setContentView(R.layout.activity_certification_list)

        setupViewComponents()
        setupViewModel()
        loadData()
    }

    // ================================================================================
    // Menu Option
    // ================================================================================
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up button closes the screen; every other item goes to the base class.
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
