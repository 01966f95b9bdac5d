package com.ef.core.engage.ui.presenters

import android.text.TextUtils
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.execution.events.GetCouponsEvent
import com.ef.core.engage.execution.events.GetCouponsEventCompletion
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentSyncHandler
import com.ef.core.engage.execution.model.CheckLevelMoveOnStatus
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter
import com.ef.core.engage.ui.screens.activity.interfaces.ILevelView
import com.ef.core.engage.ui.viewmodels.LevelViewModel
import com.ef.core.engage.utils.Utils
import com.ef.efekta.baas.retrofit.model.response.Coupon
import com.ef.engage.domainlayer.execution.constants.DownloadStates
import com.ef.engage.domainlayer.execution.constants.FlowConstants
import com.ef.engage.domainlayer.execution.events.DownloadStatusEvent
import com.ef.engage.domainlayer.execution.events.GetCommonTagEvent
import com.ef.engage.domainlayer.execution.events.GraduationEvent
import com.ef.engage.domainlayer.execution.events.NotificationEvent
import com.ef.engage.domainlayer.execution.events.UpdateGroupProgressEvent
import com.google.gson.internal.LinkedHashTreeMap

open class LevelPresenter : BasePresenter<ILevelView>(), AbstractEnrollmentSyncHandler.SyncResultListener {

    private var couponList: List<Coupon>? = null

    protected lateinit var newlyUnpassedLessonIds: List<Int>

    protected var levelViewModel: LevelViewModel? = null

    @Volatile
    private var status: CheckLevelMoveOnStatus? = null

    /**
     * The unit ids of this level.
     */
    protected lateinit var unitIds: List<Int>

    private val notificationSPFileName: String
        get() = com.ef.efec.myec.net.getNotificationSPFileName()

    /**
     * Load all the download progress values.
     *
     * @return the download progresses
     */
    private val downloadStatus: Map<Int, DownloadStates>
        get() {
            // This reads the active level's unit ids, not the unitIds property of this presenter.
            val unitIds = domainProvider.activeLevel.unitIds
            // LinkedHashTreeMap keeps insertion order, so entries follow the level's unit order.
            val downloadStates = LinkedHashTreeMap<Int, DownloadStates>()

            for (unitId in unitIds) {
                val states = LinkedHashTreeMap<Int, DownloadStates>()
                val unzipProgress = engageProvider.downloadProgressService.configureGroupDownloadStatus(unitId)
                // The unzip progress from the line above feeds the download status, so these two
                // calls must stay in this order.
                val downloadProgress = engageProvider.downloadProgressService.updateGroupDownloadStatus(unitId, unzipProgress)
                states[unitId] = downloadProgress
                downloadStates.putAll(states)

                // Each access also pushes progress to the view, so reading this property has a
                // side effect.
                setProgressIfNeeded(unitId, downloadProgress)
            }

            return downloadStates as Map<Int, DownloadStates>
        }

    /**
     * Dispatch the notification event to the handler of its flow.
     *
     * @param notificationEvent the notification event.
     */
    fun getNotificationEvent(notificationEvent: NotificationEvent) {
        // A null or non-Int tag returns without dispatching.
        val tag = notificationEvent.tag as Int? ?: return
        val flow = FlowConstants.getFlow(tag)

        when (flow) {
            FlowConstants.CHANGE_LANGUAGE -> processChangeLanguageEvent(notificationEvent)
            FlowConstants.LOAD_COURSE -> processLoadCourseEvent(notificationEvent)
            FlowConstants.CHANGE_LEVEL, FlowConstants.CHANGE_ENROLLMENT_LEVEL -> processChangeLevelEvent(notificationEvent)
            else -> {
            }
        }

        if (flow == FlowConstants.CHANGE_LANGUAGE) {
            notificationEvent.status
        }

        if (flow == FlowConstants.CHANGE_LEVEL) {
            notificationEvent.status
        }
    }

    /**
     * Handle the get common tag event.
     *
     * @param event the get common tag event.
     */
    private fun handleGetCommonTagEvent(event: GetCommonTagEvent) {
        val taskResult = event.taskResult
        if (taskResult != null) {
            val result = taskResult.data as String?

            when (event.tagType) {
                // Tag 1000 compares the stored level id with the active level. An empty or null
                // result gives false, and a non-numeric result throws NumberFormatException.
                1000 -> view.processGetLevelCompletedStatus(!TextUtils.isEmpty(result) && result!!.toInt() == domainProvider.activeLevel.levelId)
                1001 -> {
                    // Tag 1001 needs a non-null result. "true" in any case stores true, and empty
                    // or "false" stores false. Any other value leaves the stored flag unchanged,
                    // but the home view is refreshed either way.
                    val dismissed = result!!.equals("true", ignoreCase = true)
                    if (dismissed) {
                        domainProvider.saveBooleanSP(Utils.getMemberIdAsFile(), "ec.mobilelogin.reminder.dismissed", true)
                    } else if (result.isEmpty() || result.equals("false", ignoreCase = true)) {
                        domainProvider.saveBooleanSP(Utils.getMemberIdAsFile(), "ec.mobilelogin.reminder.dismissed", false)
                    }
                    view.refreshHome()
                }
            }
        }
    }

    /**
     * Process the graduation event.
     *
     * @param event the graduation event
     */
    fun getGraduationEvent(event: GraduationEvent) {
        processGraduationEvent(event)
    }

    /**
     * Update the download progress of the unit.
     *
     * @param event the update group progress event.
     */
    fun getItemProgressEvent(event: UpdateGroupProgressEvent) {
        // Progress is applied only for status -100. levelViewModel must already be set when that
        // status arrives.
        if (event.status == -100) {
            levelViewModel!!.getUnitViewModel(event.groupId).setDownloadProgress(engageProvider.downloadProgressService.getItemProgress(event.groupId))
        }
    }

    /**
     * Clear the coupon list on start and show the coupons once any are available.
     */
    private fun handleGetCouponsEvent(event: GetCouponsEvent) {
        // -110 clears the list and -100 shows it. A -100 that arrives before a completion has
        // stored a list does nothing.
        when (event.status) {
            -110 -> couponList = null
            -100 -> {
                if (couponList == null) {
                    return
                }
                // The coupon counts are summed, so coupons are shown only if the total is
                // positive. For example, counts 0 and 2 give 2 and are shown, while counts 0 and 0
                // are not.
                var couponNum = 0
                var i = 0
                while (i < couponList!!.size) {
                    couponNum += couponList!![i].count
                    i++
                }
                if (couponNum > 0) {
                    view.showCoupons(couponList)
                }
            }
        }
    }

    /**
     * Keep the coupon list from the get-coupons completion result.
     */
    fun handleGetCouponsCompletionEvent(event: GetCouponsEventCompletion) {
        // The list is replaced only for tag -100015 with non-null data. A null result keeps the
        // previous list.
        if (event.taskResult.tag == -100015) {
            val rawData = event.taskResult.data
            if (rawData != null) {
                couponList = rawData as List<Coupon>
            }
        }
    }

    private fun getGroupIndexByUnitId(unitId: Int): Int {
        val activeLevel = EFDroidApp.get().domainProvider.activeLevel
        // Returns -1 when the unit is not in the active level.
        return if (activeLevel.unitIds.contains(unitId)) {
            activeLevel.unitIds.indexOf(unitId)
        } else -1
    }

    /**
     * Collect the group indices of the units in the event data.
     *
     * @param event     the event
     * @return the group indices of the units of this level
     */
    private fun getRefreshUnitIndices(event: DownloadStatusEvent): List<Int> {
        val refreshUnitIndices = ArrayList<Int>()

        // The keys must be unit-id strings. A non-numeric key throws NumberFormatException.
        val refreshFiles = event.data as Map<String, *>

        refreshFiles.forEach { entry ->
            val unitId = entry.key.toInt()
            // Units are kept only if they belong to this presenter's unitIds, and their index is
            // then taken from the active level.
            if (unitIds.contains(unitId)) {
                val groupIndex = getGroupIndexByUnitId(unitId)
                if (groupIndex != -1) {
                    refreshUnitIndices.add(groupIndex)
                }
            }
        }
        return refreshUnitIndices
    }

    /**
     * Collect the group indices of the units in the error event data.
     *
     * @param event     the event
     * @return the group indices of the units of this level
     */
    private fun getErrorRefreshUnitIndices(event: DownloadStatusEvent): List<Int> {
        val errorRefreshUnitIndices = ArrayList<Int>()

        // The data must be a Set of unit-id strings, and each one must parse as an Int.
        val files = event.data as Set<String>

        for (value in files) {
            val unitId = value.toInt()
            if (unitIds.contains(unitId)) {
                val groupIndex = getGroupIndexByUnitId(unitId)
                if (groupIndex != -1) {
                    errorRefreshUnitIndices.add(groupIndex)
                }
            }
        }
        return errorRefreshUnitIndices
    }

    /**
     * The server tag is requested only while the local flag is false. Its reply comes back under
     * tag 1001.
     */
    private fun getMobileBindStatus() {
        val dismissed = domainProvider.getBooleanSP(Utils.getMemberIdAsFile(), "ec.mobilelogin.reminder.dismissed")
        if (!dismissed) {
            domainProvider.coursewareService.getCommonTag("ec.mobilelogin.reminder.dismissed",
                    1001, "ec_mobile")
        }
    }

    private val unpassedLessonMessage: String
        get() {
            val unit = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT)
            val lesson = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LESSON)
            var message = ""
            for (lessonId in newlyUnpassedLessonIds) {
                val unitIndex = getUnpassedLessonUnitIndex(lessonId)
                val lessonIndex = getUnpassedLessonIndex(unitIndex, lessonId)
                message += unit + (unitIndex + 1).toString() + " " + lesson + (lessonIndex + 1).toString()
                // A newline goes between entries but not after the last one. For example, a lesson
                // at unit index 0 and lesson index 2 is written with the numbers 1 and 3, because
                // both indices are shown 1-based.
                if (newlyUnpassedLessonIds.size > 1 && newlyUnpassedLessonIds.indexOf(lessonId) != newlyUnpassedLessonIds.size - 1) {
                    message += "\n"
                }
            }
            return message
        }

    private val unpassedLessonTitle: String
        get() = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNPASSED_LESSON_TITLE)

    private fun getUnpassedLessonUnitIndex(lessonId: Int): Int {
        val activeLevel = domainProvider.getActiveLevel()
        for (unit in activeLevel.getUnits()) {
            if (unit.lessonIds.contains(lessonId)) {
                return activeLevel.unitIds.indexOf(unit.unitId)
            }
        }
        return -1
    }

    private fun getUnpassedLessonIndex(unitIndex: Int, lessonId: Int): Int {
        // unitIndex must be a valid position in getUnits(). A lesson found in no unit gives -1
        // from getUnpassedLessonUnitIndex, and indexing with -1 throws.
        val currentUnit = domainProvider.getActiveLevel().getUnits()[unitIndex]
        return if (currentUnit.lessonIds.contains(lessonId)) {
            currentUnit.lessonIds.indexOf(lessonId)
        } else -1
    }
}
