/*
 * Lists certificates as a header and a carousel for each group, fed by a view model, and opens a
 * sharing screen when an activated card is tapped. createView must set up the view components
 * before the view model observers, because the observers use the lateinit offlineView. loadData
 * then shows the spinner and asks the view model for the list. Results come back through three
 * LiveData streams: an error flag toggles the tap-to-refresh offline page, grouped items rebuild
 * the adapter, and sharing info triggers navigation.
 */
package com.ef.core.engage.deprecatedui.screens.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.datalayer.repository.data.studyplan.ShareTypeCode
import com.ef.core.engage.R
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.deprecatedui.screens.widget.certification.CarouselItem
import com.ef.core.engage.deprecatedui.screens.widget.certification.LevelCardItem
import com.ef.core.engage.deprecatedui.screens.widget.certification.TextItem
import com.ef.core.engage.deprecatedui.viewmodels.CertificationListViewModel
import com.ef.core.engage.deprecatedui.viewmodels.factory.CertListViewModelFactory
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.model.SharingImageInfo
import com.google.gson.Gson
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder

import kotlinx.android.synthetic.main.deprecated_activity_certification_list.*

import timber.log.Timber

class CertificationListActivity : BaseSimpleActivity() {

    private lateinit var viewModel: CertificationListViewModel
    private lateinit var offlineView: ViewGroup

    private lateinit var groupLayoutManager: GridLayoutManager
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()

    override fun createView(savedInstanceState: Bundle?) {
        super.createView(savedInstanceState)
        setContentView(R.layout.deprecated_activity_certification_list)
        setupViewComponents()
        setupViewModel()
        loadData()
    }

    /**
     * Also serves as the offline page's retry action. It hides that page and shows the spinner
     * until one of the observers below hides the spinner again.
     */
    private fun loadData() {
        progress_bar.visibility = View.VISIBLE
        offlineView.visibility = View.GONE
        viewModel.loadList()
    }

    /**
     * Runs after every adapter refill, so each data delivery replaces the layout manager with a
     * new GridLayoutManager built from the adapter's current span count.
     */
    private fun setupLayout() {
        groupLayoutManager = GridLayoutManager(this, groupAdapter.spanCount)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = groupLayoutManager
            adapter = groupAdapter
        }
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this, CertListViewModelFactory()).get(CertificationListViewModel::class.java)
        // Any error event hides the spinner. The offline page shows only when the value is true.
        viewModel.errorShown.observe(this, Observer {
            progress_bar.visibility = View.GONE
            if (it) {
                offlineView.visibility = View.VISIBLE
            } else {
                offlineView.visibility = View.GONE
            }
        })
        // A delivered list also hides the offline page, so a retry that succeeds clears the error
        // state.
        viewModel.groupItems.observe(this, Observer {
            progress_bar.visibility = View.GONE
            offlineView.visibility = View.GONE
            populateAdapter(it)
        })
        // Null values are ignored. Otherwise the pair's first element is the sharing data and the
        // second is the title for the share screen.
        viewModel.viewSharingInfo.observe(this, Observer {
            it?.let {
                navigateToSharingPage(it.first, it.second)
            }
        })
    }

    private fun setupViewComponents() {
        // The toolbar may be null, hence the safe calls. The translated title goes on whatever
        // action bar results.
        toolbar?.let {
            setSupportActionBar(it)
        }
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TXT_CERTIFICATE)
        }
        // The whole offline page is clickable and reloads, matching the tap-to-refresh text set
        // below.
        offlineView = findViewById<ViewGroup>(R.id.offlinePage).apply {
            setOnClickListener {
                loadData()
            }
        }
        findViewById<TextView>(R.id.error_message_text).text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TAP_TO_REFRESH)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (android.R.id.home == item.itemId) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * clear() comes first so repeated deliveries don't append to the old items. Each group then
     * adds two entries, a TextItem header and then a CarouselItem, so two groups give four adapter
     * items, alternating header and carousel.
     */
    private fun populateAdapter(groupItems: List<CertificationListViewModel.Companion.GroupedViewData>) {
        groupAdapter.clear()
        groupItems.forEach {
            groupAdapter.add(TextItem(it.groupName))
            groupAdapter.add(buildCarouselItem(it.list))
        }
        setupLayout()
    }

    /**
     * Each card takes its group index from the data and its position within this list as index.
     * onClickCertificate receives that pair to identify the certificate.
     */
    private fun buildCarouselItem(list: List<CertificationListViewModel.Companion.ItemViewData>): CarouselItem {
        val carouselAdapter = GroupAdapter<GroupieViewHolder>()

        list.forEachIndexed { index, item ->
            carouselAdapter.add(LevelCardItem(item.name, item.isStage, item.isAcquired, item.groupIndex, index))
        }

        // The safe cast ignores clicks on anything but a LevelCardItem. Cards that are not
        // activated only log a warning, so only activated cards reach the view model.
        carouselAdapter.setOnItemClickListener { item, _ ->
            (item as? LevelCardItem)?.let {
                if (it.activated) {
                    viewModel.onClickCertificate(it.groupIndex, it.index)
                } else {
                    Timber.w(">>> Certificate not acquired")
                }
           }
        }

        return CarouselItem(carouselAdapter)
    }

    /**
     * The sharing info is turned into JSON with Gson so it can travel as a string extra. The share
     * type is fixed to BADGE_AMBASSADOR, and the certificate name becomes the screen's custom
     * title.
     */
    private fun navigateToSharingPage(sharing: SharingImageInfo, itemName: String) {
        val jsonSharing = Gson().toJson(sharing)
        val intent = Intent(this, ShareQrActivity::class.java)
        intent.apply {
            putExtra("shareQrInfoJson", jsonSharing)
            putExtra("ShareTypeCode", ShareTypeCode.BADGE_AMBASSADOR.value())
            putExtra("custom_title", itemName)
            putExtra("navigation_to_share", true)
        }
        startActivity(intent)
    }
}
