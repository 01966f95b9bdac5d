/*
 * Loads a certificate list off the main thread, makes sure every certificate image URL is
 * downloaded, then publishes grouped rows for the screen and marks certificate notifications read.
 * loadList stores the response and starts the image check. Either a cache hit or the download
 * listener reporting 100 for this batch leads to notifyCertificatesReady, which converts the
 * stored response on the handler's thread. errorShown becomes true on a load or download failure
 * and false once rows are published. onClickCertificate reads the same stored response, so it does
 * nothing until loading has succeeded.
 */
package com.ef.core.engage.deprecatedui.viewmodels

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

internal class CertificationListViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Holds the load subscription so onCleared can dispose it.
     */
    private val disposables = CompositeDisposable()
    /**
     * Tag naming this screen's image batch in the download utilities' progress map; onProgress
     * ignores every other tag.
     */
    private val batchTag = 94550735.toString()

    /**
     * Null until loading succeeds; after that it is read by the posted runnable and by
     * onClickCertificate.
     */
    @Volatile
    private var certificateResponse: CertificateResponse? = null

    private val downloadListener = object : TaggedDownloadListener {
        override fun onProgress(progressMap: Map<String, Int>?) {
            // Only a value of exactly 100 for this batch counts as finished; a batch that never
            // reports 100 leaves the list unpublished.
            if (progressMap?.containsKey(batchTag) == true) {
                Timber.d(">>> progress -> $batchTag : ${progressMap[batchTag]}")
                progressMap[batchTag]?.also {
                    if (it == 100) {
                        notifyCertificatesReady()
                    }
                }
            }
        }

        // Any download error sets errorShown, whichever tags were downloading.
        override fun onError(errorType: Int, downloadingTags: Set<String>?) {
            Timber.e(">>> downloading error!")
            notifyError()
        }

        // Cancellation only logs and leaves errorShown unchanged.
        override fun onCancelled(downloadingTags: MutableSet<String>?) {
            Timber.w(">>> downloading cancelled!")
        }
    }

    @Inject
    lateinit var downloadUtilities: AbstractDownloadUtilities

    /**
     * Injection fills downloadUtilities, which preDownloadImages and onCleared both use.
     */
    init {
        EFDroidApp.get().appComponent.inject(this)
    }


    private var mutableGroupItems: MutableLiveData<List<GroupedViewData>> = MutableLiveData()
    val groupItems: LiveData<List<GroupedViewData>> = mutableGroupItems
    private val mutableViewSharingInfo = MutableLiveData<Pair<SharingImageInfo, String>>()
    val viewSharingInfo: LiveData<Pair<SharingImageInfo, String>> = mutableViewSharingInfo

    val errorShown = MutableLiveData<Boolean>()

    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the view model; download callbacks reach LiveData only through it.
     */
    val handler = Handler()

    /**
     * [onClickCertificate] check if the stage/level is acquired and prepare a [SharingImageInfo]
     */
    fun onClickCertificate(groupIndex: Int, itemIndex: Int) {
        // Both indexes must be valid for stageItems and for that group's certificates, or the
        // lookup throws; with no loaded response or an unacquired certificate nothing is emitted.
        certificateResponse?.also { cert ->
            val acquired = cert.stageItems[groupIndex]
                .certificates[itemIndex].isAcquired
            if (acquired) {
                val sharableInfo = SharableInfoDataMapper.mapToSharableUIModel(cert, groupIndex, itemIndex)
                Timber.d(">>> share info : $sharableInfo")
                val name = cert.stageItems[groupIndex].getName(itemIndex)
                mutableViewSharingInfo.value = Pair.create(sharableInfo, name)
            }
        }
    }

    fun loadList() {

        val domainProvider = EFDroidApp.get().domainProvider
        // The callable runs on the io scheduler and results arrive on the main thread, where
        // LiveData values can be set directly.
        Observable.fromCallable(domainProvider.studyPlanService.fetchCertificates())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ resp ->
                certificateResponse = resp
                // The image check starts only after the response is stored, which the non-null
                // assertion in notifyCertificatesReady depends on.
                certificateResponse?.also {
                    Timber.d(">>> loaded certificates : ${it.stageItems}")
                    preDownloadImages(it)
                }
            }, { err ->
                err.printStackTrace()
                // A load failure sets errorShown and the image check is never reached.
                errorShown.value = true
                Timber.w(">>> loading data error detected in the ViewModel")
            }).also {
                disposables.add(it)
            }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing the subscription, deregistering the listener and dropping pending posts
        // together stop callbacks from touching LiveData after clearing.
        disposables.dispose()
        downloadUtilities.deregisterDownloadListener(downloadListener)
        handler.removeCallbacksAndMessages(null)
    }

    private fun preDownloadImages(certificates: CertificateResponse) {
        // Duplicate URLs collapse to one entry and first-seen order is kept.
        val urls: LinkedHashSet<String> = LinkedHashSet(certificates.remoteUrls) // use LinkedHashSet to keep order
        // When everything is cached, the list is published at once and no listener is registered.
        if (downloadUtilities.haveAllFilesDownloaded(urls)) {
            Timber.i(">>> urls cache hit")
            notifyCertificatesReady()
        } else {
            downloadUtilities.addBatchedTask(batchTag, urls)
            downloadUtilities.registerDownloadListener(downloadListener)
        }
    }

    private fun notifyCertificatesReady() {
        handler.post(object : Runnable {
            override fun run() {
                mutableGroupItems.value = convertToViewData(certificateResponse!!)
                // Publishing rows clears any earlier error flag before notifications are marked
                // read.
                errorShown.value = false
                markMsgRead()
            }
        })
    }

    private fun notifyError() {
        handler.post(object : Runnable {
            override fun run() {
                errorShown.value = true
            }
        })
    }

    private fun markMsgRead() {
        val app = getApplication<Application>()
        val certicationKey = getNotificationSPFileName()
        // A stored count of 0 means nothing unread, so no request is sent.
        if (getIntegerSP(app, certicationKey, "notificationNumberCertificate") == 0) {
            return
        }
        doRequestReadNotificationMessage(null, object :
            BackEnd.ResponseCallback<SettingsReadNotificationMessageResponseBean> {
            override fun onSucceed(resp: SettingsReadNotificationMessageResponseBean?) {
                // Only a successful request resets the count and drops the stored ids; a network
                // error leaves them, so the next publish tries again.
                saveIntegerSP(app, certicationKey, "notificationNumberCertificate", 0)
                removeSP(app, getNotificationSPFileName(), "notificationCertificateIds")
            }

            override fun onNetworkError(code: Int, throwable: Throwable?) {

            }

            override fun onError(code: Int, msg: String?, errorMetaData: MutableMap<String, String>?) {
                processFatalErrors(code)
            }
        }, true)
    }

    companion object {
        data class ItemViewData(val name: String, val isAcquired: Boolean, val isStage: Boolean, val groupIndex: Int)
        data class GroupedViewData(val groupName: String, val list: List<ItemViewData>)

        /**
         * One group per stage item, in order. A stage certificate takes the stage name and a level
         * certificate takes its level name. For example, stage "S" at index 1 with a stage
         * certificate and a level certificate "L" gives group "S" with items "S" and "L", both
         * with groupIndex 1.
         */
        fun convertToViewData(certificate: CertificateResponse): List<GroupedViewData> {
            val groupedList = ArrayList<GroupedViewData>()
            certificate.stageItems.forEachIndexed { index, stageItem ->
                val list = stageItem.certificates.map {
                    ItemViewData(
                        if (it.isStage) stageItem.stageName else it.levelName,
                        it.isAcquired,
                        it.isStage,
                        index
                    )
                }
                groupedList.add(GroupedViewData(stageItem.stageName, list))
            }

            return groupedList
        }
    }
}
