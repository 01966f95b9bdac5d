/*
 * Loads the certificate list on an I/O thread, then makes sure every remote image it names is
 * downloaded before publishing grouped view data. The response is kept in a volatile field;
 * preDownloadImages either publishes at once on a cache hit or queues a batched download under a
 * fixed tag and waits for the listener to report 100 for that tag. Publishing and error flags go
 * through a main-thread Handler, and each publish also asks the server to mark certificate
 * notifications as read. Tapping an acquired certificate publishes sharing info built from the
 * stored response. onCleared disposes the subscription, removes the listener and drops pending
 * posts.
 */
package com.ef.core.engage.ui.viewmodels

import android.app.Application
import android.os.Handler
import android.util.Pair
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ef.core.basecomponent.utils.getIntegerSP
import com.ef.core.basecomponent.utils.removeSP
import com.ef.core.basecomponent.utils.saveIntegerSP
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.sharing.SharableInfoDataMapper
import com.ef.efec.myec.net.BackEnd
import com.ef.efec.myec.net.doRequestReadNotificationMessage
import com.ef.efec.myec.net.getNotificationSPFileName
import com.ef.efec.myec.net.processFatalErrors
import com.ef.efec.myec.servicebean.SettingsReadNotificationMessageResponseBean
import com.ef.efekta.baas.retrofit.model.response.CertificateResponse
import com.ef.efekta.services.download.listener.TaggedDownloadListener
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities
import com.ef.engage.domainlayer.model.SharingImageInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class CertificationListViewModel(app: Application): AndroidViewModel(app) {

    private val compositeDisposable = CompositeDisposable()

    /**
     * Tag of the batched image download; progress maps can hold other tasks, so onProgress looks
     * only at this entry.
     */
    private val key = 94550735.toString();

    @Inject
    lateinit var downloadUtilities: AbstractDownloadUtilities

    @Volatile
    private var certificates: CertificateResponse? = null

    private val downloadListener = object : TaggedDownloadListener {

        override fun onProgress(maps: Map<String, Int>?) {
            if (maps != null && maps.containsKey(key)) {
                Timber.d(">>> progress -> $key : ${maps[key]}")
                // Only exactly 100 counts as done: a map {key: 40} is just logged, {key: 100}
                // publishes the list.
                if (maps[key] == 100) {
                    notifyCertificatesReady()
                }
            }
        }

        // Cancellation only logs, so the screen keeps its current state; errors instead raise
        // errorShown.
        override fun onCancelled(tags: Set<String>?) {
            Timber.w(">>> downloading cancelled!")
        }

        override fun onError(code: Int, tags: Set<String>?) {
            Timber.e(">>> downloading error!")
            notifyError()
        }
    }

    private val _groupItems = MutableLiveData<List<GroupedViewData>>()
    val groupItems: LiveData<List<GroupedViewData>> = _groupItems

    private val _sharingInfo = MutableLiveData<Pair<SharingImageInfo, String>>()
    val viewSharingInfo: LiveData<Pair<SharingImageInfo, String>> = _sharingInfo

    val errorShown = MutableLiveData<Boolean>()

    init {
        // Fills downloadUtilities, which is lateinit; any use of it before this line would throw.
        EFDroidApp.get().appComponent.inject(this)
    }

    /**
     * Created with no Looper argument, so it posts to the constructing thread's looper;
     * LiveData.value must be set on the main thread, hence the posts.
     */
    val handler = Handler()

    private fun markMsgRead() {
        val app = getApplication<Application>()
        val notificationSPFileName = getNotificationSPFileName()
        val certificateNumber = getIntegerSP(app, notificationSPFileName, "notificationNumberCertificate")
        // A stored count of 0 means nothing is unread, so no request is sent; network errors are
        // ignored, leaving the count for a later retry.
        if (certificateNumber == 0) {
            return
        }
        doRequestReadNotificationMessage(null, object : BackEnd.ResponseCallback<SettingsReadNotificationMessageResponseBean> {
            override fun onNetworkError(error: Int, e: Throwable?) {}
            override fun onError(errorCode: Int, errorDesc: String?, metaData: MutableMap<String, String>?) {
                processFatalErrors(errorCode)
            }
            override fun onSucceed(response: SettingsReadNotificationMessageResponseBean?) {
                // Success resets the count and drops the stored id list together.
                saveIntegerSP(app, notificationSPFileName, "notificationNumberCertificate", 0)
                removeSP(app, getNotificationSPFileName(), "notificationCertificateIds")
            }
        }, true)
    }

    private fun notifyCertificatesReady() {
        handler.post {
            // Needs certificates set by loadList before the download that triggers this was
            // started.
            _groupItems.value = convertToViewData(certificates!!)
            errorShown.value = false

            // mark all msg as read if some is shown
            markMsgRead()
        }
    }

    private fun notifyError() {
        handler.post {
            errorShown.value = true
        }
    }

    private fun preDownloadImages(certificates: CertificateResponse) {
        // The set drops duplicate URLs while keeping their order.
        val urls = LinkedHashSet<String>(certificates.remoteUrls)

        // A cache hit publishes without registering the listener.
        if (downloadUtilities.haveAllFilesDownloaded(urls)) {
            Timber.i(">>> urls cache hit")
            notifyCertificatesReady()
            return
        }

        downloadUtilities.addBatchedTask(key, urls)
        downloadUtilities.registerDownloadListener(downloadListener)
    }

    fun loadList() {
        val app = EFDroidApp.get()
        val domainProvider = app.domainProvider

        val fetchCertificates = Observable.fromCallable(domainProvider.studyPlanService.fetchCertificates())
        // The fetch runs on the I/O scheduler and the result is delivered on the main thread, so
        // the error branch may set errorShown directly.
        compositeDisposable.add(fetchCertificates.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe({ r ->

            certificates = r
            // A null response neither publishes nor flags an error.
            certificates?.let {
                Timber.d(">>> loaded certificates : ${it.stageItems}")
                preDownloadImages(it)
            }

        }, { e ->

            e.printStackTrace()
            errorShown.value = true
            Timber.w(">>> loading data error detected in the ViewModel")
        })
        )
    }

    fun onClickCertificate(groupIndex: Int, itemIndex: Int) {
        certificates?.let {
            // Indices must be in range of stageItems and that stage's certificates; unacquired
            // certificates and an unloaded list publish nothing.
            val item = it.stageItems[groupIndex]
            val certInfo = item.certificates[itemIndex]
            if (certInfo.isAcquired) {
                val sharableInfo = SharableInfoDataMapper.mapToSharableUIModel(it, groupIndex, itemIndex)
                Timber.d(">>> share info : $sharableInfo")

                val stageItem = it.stageItems[groupIndex]
                val name = stageItem.getName(itemIndex)
                _sharingInfo.value = Pair.create(sharableInfo, name)
            }
        }
    }

    override fun onCleared() {
        super.onCleared(); compositeDisposable.dispose()
        // Deregistering stops callbacks into this cleared ViewModel; removing all handler messages
        // drops publishes already posted.
        downloadUtilities.deregisterDownloadListener(downloadListener)

        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        // Builds one group per stage, with one item per certificate of that stage
        fun convertToViewData(certificate: CertificateResponse): List<GroupedViewData> {
            val result = ArrayList<GroupedViewData>()

            certificate.stageItems.forEachIndexed { index, itemBean ->
                val list = ArrayList<ItemViewData>()
                itemBean.certificates.forEach { value ->
                    val vName = (if (value.isStage) itemBean.stageName else value.levelName)
                    val vState = value.isAcquired
                    val isStage = value.isStage

                    list.addAll(listOf(ItemViewData(vName, vState, isStage, index)))
                }

                result.add(GroupedViewData(itemBean.stageName, list))
            }

            return result
        }

        /**
         * groupIndex is the stage position, the same index onClickCertificate expects.
         */
        data class ItemViewData(val name: String, val isAcquired: Boolean, val isStage: Boolean, val groupIndex: Int)

        data class GroupedViewData(val groupName: String, val list: List<ItemViewData>)
    }
}
