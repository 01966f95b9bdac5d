/*
 * Backs the home screen: it turns the current user's onboarding tasks into row models, loads
 * upcoming classes from the backend, submits a scanned QR code for web login, and exposes banner
 * and check-in lesson data, all through LiveData. Task rows are rebuilt by loadData from the user
 * object held by the app's domainProvider, so a status change is written into that shared user
 * object first and the list is rebuilt after it. collapsedList decides whether only the first
 * EXPANDABLE_ITEM_SIZE new tasks are shown, and loadTasks sets it from the task count before the
 * first build. The QR submission is observed on the main thread because its results are set
 * through LiveData.value.
 */
package com.ef.core.engage.ui.viewmodels

import com.ef.core.engage.utils.getTranslation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.basecomponent.utils.RxAutoDisposeViewModel
import com.ef.core.datalayer.exception.DataAccessException
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.events.ForceLogoutEvent
import com.ef.core.engage.ui.smartplus.CheckInLessonData
import com.ef.core.engage.ui.smartplus.EXPANDABLE_ITEM_SIZE
import com.ef.core.engage.ui.smartplus.UpcomingClassData
import com.ef.core.engage.ui.viewmodels.baseclass.BaseOnBoardingViewModel
import com.ef.core.engage.utils.Utils
import com.ef.efec.myec.net.BackEnd
import com.ef.efec.myec.servicebean.BookingLoadClassListResponseBean
import com.ef.efec.myec.servicebean.UpcomingLessonResponse
import com.ef.efec.myec.utils.DateUtil
import com.ef.engage.domainlayer.model.BannerInfo
import com.ef.engage.domainlayer.model.OnboardingTask
import com.ef.engage.domainlayer.model.OnboardingToDoList
import com.ef.engage.domainlayer.model.User
import com.uber.autodispose.AutoDispose

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * Extends RxAutoDisposeViewModel, which is passed as the AutoDispose scope in
 * submitQRCodeForWebLogin, so that subscription is tied to this model.
 */
class HomeViewModel() : RxAutoDisposeViewModel() {
    /**
     * Created on the first loadUpcomingLessons call and reused by later calls; onCleared drops it.
     */
    private var upcomingLessonCallback: BackEnd.ResponseCallback<UpcomingLessonResponse>? = null
    /**
     * True means the list shows at most EXPANDABLE_ITEM_SIZE tasks plus a collapsed footer; set by
     * loadTasks and flipped by toggleList.
     */
    private var collapsedList = true
    private var listViewModels: MutableLiveData<List<BaseOnBoardingViewModel>> = MutableLiveData()
    val listModel: LiveData<List<BaseOnBoardingViewModel>> = listViewModels

    private var upcomingClasses : MutableLiveData<List<UpcomingClassData>> = MutableLiveData()
    val upcomingClassModel : LiveData<List<UpcomingClassData>> = upcomingClasses
    /**
     * Public and mutable; set to false after a backend or network error, and to true once
     * upcomingClassModel has been filled.
     */
    var upcomingLoadingSucceeded : MutableLiveData<Boolean> = MutableLiveData()

    private var nextLearningInfo: MutableLiveData<CheckInLessonData> = MutableLiveData()
    private var bannerInfo: MutableLiveData<BannerInfo> = MutableLiveData()
    var bannerData : LiveData<BannerInfo> = bannerInfo
    val nextLearningData: LiveData<CheckInLessonData> = nextLearningInfo

    private var webSiteQRCodeResult: MutableLiveData<QRCodeSubmittedResult> = MutableLiveData()
    val webSiteQRCodeResultLiveData: LiveData<QRCodeSubmittedResult> = webSiteQRCodeResult

    private var fullscreenLoadingVisible: MutableLiveData<Boolean> = MutableLiveData()
    val spinnerVisibleLiveData: LiveData<Boolean> = fullscreenLoadingVisible

    /**
     * Online-attended classes show the translated online-class label instead of a school name.
     */
    private fun getLocationName(c: BookingLoadClassListResponseBean.Body.ClassInfoBean): String{
        return if(c.isOnlineAttending)
            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ONLINE_CLASS)
        else
            c.schoolName
    }

    /**
     * True only when the user has more tasks with status "New" than EXPANDABLE_ITEM_SIZE; a
     * missing to-do list or task list gives false, so short lists start expanded.
     */
    private fun hasCollapsableList(): Boolean {
        val toDoList: OnboardingToDoList?
        val user = EFDroidApp.get().domainProvider.user
        toDoList = user.onboardingToDoList
        if (toDoList != null) {
            val all: MutableList<OnboardingTask> = toDoList.list ?: return false
            val newT: MutableList<OnboardingTask> = ArrayList()
            for (t in all) {
                if (t.status == "New") {
                    newT.add(t)
                }
            }
            val newTaskSize = newT.size
            return newTaskSize > EXPANDABLE_ITEM_SIZE
        }
        return  false
    }

    /**
     * Rebuilds the whole row list from the shared user's tasks; only tasks with status "New"
     * become rows, so a task whose status was changed drops out on the next call.
     */
    private fun loadData() {
        val viewModels: MutableList<BaseOnBoardingViewModel> = ArrayList()

        val onboardingToDoList = EFDroidApp.get().domainProvider.user.onboardingToDoList
        // A null to-do list or task list publishes an empty list rather than leaving the old rows
        // visible.
        if (onboardingToDoList?.list == null) {
            Timber.w(">>> empty onboardingToDoList detected !!!")
            listViewModels.value = ArrayList()
            return
        }
        val all: MutableList<OnboardingTask> = EFDroidApp.get().domainProvider.user.onboardingToDoList.list
        val newT: MutableList<OnboardingTask> = ArrayList()
        for (t in all) {
            if (t.status == "New") {
                newT.add(t)
            }
        }
        var cnt = 0
        for (t in newT) {
            if (collapsedList) {
                // cnt is incremented before the check, so with an EXPANDABLE_ITEM_SIZE of 3 the
                // fourth task makes cnt 4 and stops the loop, leaving three rows; when expanded
                // every new task is added.
                if (++cnt > EXPANDABLE_ITEM_SIZE) {
                    break
                }
            }
            val oBVM = OnBoardingViewModel(BaseOnBoardingViewModel.REGULAR_TASK)
            // Every new task must carry an id; the !! throws otherwise.
            oBVM.id = t.id!!
            oBVM.backgroundImage = t.backgroundImage
            oBVM.displayName = t.displayName
            oBVM.trackingName = t.trackingName
            // Template data is optional, so a task without a template or its sub-data leaves these
            // row fields null.
            oBVM.templateType = t.template?.templateType
            oBVM.tutorialUrl = t.template?.tutorialData?.url
            oBVM.selfStudyLevelNumber = t.template?.selfStudyData?.levelNo
            oBVM.selfStudyUnitNumber = t.template?.selfStudyData?.unitNo
            oBVM.selfStudyUnitName = t.template?.selfStudyData?.unitName
            oBVM.selfStudyClassCategoryName = t.template?.selfStudyData?.classCategoryName
            viewModels.add(oBVM)
        }
        // The footer is added whenever more new tasks exist than fit, in both states, so the user
        // can toggle either way; its type tells the list which state to show.
        if (newT.size > EXPANDABLE_ITEM_SIZE) {
            val footType = if (collapsedList) BaseOnBoardingViewModel.FOOT_COLLAPSED else BaseOnBoardingViewModel.FOOT_EXPANDED
            viewModels.add(BaseOnBoardingViewModel(footType))
        }
        listViewModels.value = viewModels
    }

    /**
     * Resets the collapsed state from the current task count before building rows, so it should
     * run whenever the task data may have changed.
     */
    fun loadTasks() {
        collapsedList = hasCollapsableList()
        loadData()
    }

    fun loadUpcomingLessons() {
        if (upcomingLessonCallback == null) {
            upcomingLessonCallback = object : BackEnd.ResponseCallback<UpcomingLessonResponse> {
                override fun onError(bizErrorCode: Int, description: String?, errorMetaData: Map<String, String>?) {
                    upcomingLoadingSucceeded.value = false;
                }

                override fun onNetworkError(code: Int, throwable: Throwable?) {
                    upcomingLoadingSucceeded.value = false
                }

                override fun onSucceed(resp: UpcomingLessonResponse) {
                    val newC= arrayListOf<UpcomingClassData>()
                    // Offline classes are added first, then online ones, with no re-sorting; each
                    // offline entry keeps its own bean, picks icon and location from
                    // isOnlineAttending, and passes true in the boolean slot only for in-person
                    // attendance.
                    resp.offlineClasses?.forEach {
                        newC.add(UpcomingClassData(it.topic, it.startTime, DateUtil.getFmtDateRange(it.startTime, it.endTime),
                                it.topCategory, R.drawable.ic_svg_time_date, getImageResId(it.isOnlineAttending),
                                getLocationName(it), !it.isOnlineAttending, it, null))
                    }
                    // Online classes always get the globe icon and the online label, which is
                    // looked up once for the whole list.
                    resp.onlineClasses?.let {
                        val onlineLocation = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ONLINE_CLASS)
                        it.forEach {
                            newC.add(UpcomingClassData(it.topic, it.startTime, DateUtil.getFmtDateRange(it.startTime, it.endTime),
                                    it.topCategory, R.drawable.ic_svg_time_date, R.drawable.ic_svg_location_globe, onlineLocation,
                                    false, null, it))
                        }
                    }
                    // If both lists are null, an empty list is published and loading still counts
                    // as successful.
                    upcomingClasses.value = newC
                    upcomingLoadingSucceeded.value = true
                }
            }
        }
        // Each call starts a new request that reports to the same callback.
        BackEnd.getInstance().loadUpcomingLessons(upcomingLessonCallback)
    }

    override fun onCleared() {
        super.onCleared()
        // Releases this model's reference to the callback, so a later call would build a fresh
        // one.
        upcomingLessonCallback = null
    }

    /**
     * Mirrors a status change into the shared user object so loadData sees it without a reload;
     * only the first task with a matching non-null id is changed, and an absent or empty list is
     * ignored.
     */
    protected fun updateStatusById(taskId: Int, newStatus: String?) {
        val user: User = EFDroidApp.get().domainProvider.user
        if ((user.onboardingToDoList == null) || user.onboardingToDoList.list.isEmpty()) {
            return
        }

        for (t in user.onboardingToDoList.list) {
            if (t.id != null && t.id == taskId) {
                t.status = newStatus
                break
            }
        }
    }

    fun onTaskCompleted(viewModel: BaseOnBoardingViewModel) {
        onTaskStatusChange(viewModel, "Completed")
    }

    fun onTaskDismiss(viewModel: BaseOnBoardingViewModel) {
        onTaskStatusChange(viewModel, "Dismissed")
    }

    /**
     * Finds the row with the same task id in the current list and delegates to the index-based
     * overload; the argument is cast to OnBoardingViewModel, so it must be a task row, and an id
     * not in the list does nothing.
     */
    fun onTaskStatusChange(viewModel: BaseOnBoardingViewModel, newStatus: String) {
        val idx: Int? = listViewModels.value?.indexOfFirst { it is OnBoardingViewModel && it.id == (viewModel as OnBoardingViewModel).id }
        if (idx == null || idx < 0) {
            return
        }
        onTaskStatusChange(idx, newStatus)
    }

    fun submitQRCodeForWebLogin(qrCode : String) {
        // The spinner is shown before subscribing and hidden in both the success and the error
        // path.
        fullscreenLoadingVisible.value = true
        Observable
                .defer {
                    Timber.d(">>> call submitting qrCode")
                    return@defer EFDroidApp.get().domainProvider.userService.submitQRCodeInfo(qrCode)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose {
                    Timber.d("-> Qr code observable disposed")
                }
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe({
                    fullscreenLoadingVisible.value = false
                    // A false result from the service is reported the same way as a network error.
                    webSiteQRCodeResult.value = if(it) QRCodeSubmittedResult.Succeeded else QRCodeSubmittedResult.ErrorNetwork
                }, {
                    fullscreenLoadingVisible.value = false
                    if(it is DataAccessException){
                        // 403 forces a logout, 5000 means the code was already scanned
                        when(it.errorCode){
                            403 -> {
                                // For this code no QR result is published; only the logout event
                                // is posted.
                                EventBus.getDefault().post(ForceLogoutEvent())
                            }
                            5000 -> {
                                webSiteQRCodeResult.value = QRCodeSubmittedResult.ErrorAlreadyScanned
                            }
                            else -> {
                                webSiteQRCodeResult.value = QRCodeSubmittedResult.ErrorNetwork
                            }
                        }
                    }else {
                        webSiteQRCodeResult.value = QRCodeSubmittedResult.ErrorNetwork
                    }
                })
    }

    fun onTaskStatusChange(itemIndex: Int, newStatus: String) {
        // itemIndex must lie within the current list; a footer row or a missing list is ignored.
        val model = listViewModels.value?.get(itemIndex)
        if (model !is OnBoardingViewModel) {
            return
        }
        val id = model.id
        val service = EFDroidApp.get().domainProvider.studyPlanService
        // The service is told first, then the local copy is updated, then loadData rebuilds rows;
        // since the changed task is no longer "New", its row disappears.
        service.updateOnboardingStatus(id, newStatus)
        updateStatusById(id, newStatus)
        loadData()
    }

    fun onTaskCompleted(itemIndex: Int) {
        onTaskStatusChange(itemIndex, "Completed")
    }

    fun onTaskDismiss(itemIndex: Int) {
        onTaskStatusChange(itemIndex, "Dismissed")
    }

    fun toggleList() {
        // Switches between showing the first EXPANDABLE_ITEM_SIZE tasks and all of them, then
        // rebuilds the rows.
        collapsedList = !collapsedList
        loadData()
    }

    fun updateBannerInfo(){
        val bannerInfo = EFDroidApp.get().domainProvider.user.bannerInfo
        // A null banner leaves whatever was published before.
        bannerInfo?.let { this.bannerInfo.value = it }
        Timber.d(">>> updateBannerInfo bannerInfo is ready : ${bannerInfo != null}")
    }

    fun updateCurrentLearningInfo() {
        val user = EFDroidApp.get().domainProvider.user
        val overallInfo = user.retrieveStudyPlanOverallInfo()
        // Without overall study-plan info nothing is published and the previous lesson card stays.
        if(overallInfo != null) {
            val lastEnrolledLesson = overallInfo.lastEnrolledGElessons
            // The label is the translated complete-lesson blurb, a space and the lesson number,
            // e.g. the blurb text followed by " 5" for lesson 5.
            val lessonNoText = "${Utils.getStaticTranslation(ApplicationBlurbs.BLURB_COMPLETE_LESSON)} " +
                    lastEnrolledLesson.lessonNo
            // The title is translated into the current language through the localization service.
            val lessonTitle = EFDroidApp.get().domainProvider.localizationService.
            getGenericTranslation(EFDroidApp.get().domainProvider.currentLanguage,
                    lastEnrolledLesson.title)

            val checkInLessonData = CheckInLessonData(lastEnrolledLesson.lessonId.toString(),
                    lastEnrolledLesson.imagePath, lessonTitle, lessonNoText, overallInfo.isCheckedInToday,
                    overallInfo.continuouslyCheckinDaysNumber)

            nextLearningInfo.value = checkInLessonData
        }
    }

    /**
     * Each msg is resolved once, when the enum is first initialized, so it keeps the text of the
     * language active at that moment.
     */
    enum class QRCodeSubmittedResult(val msg : String) {
        Succeeded(ApplicationBlurbs.BLURB_QR_CODE_LOGIN_SUCCEEDED.getTranslation()),
        ErrorAlreadyScanned(ApplicationBlurbs.BLURB_QR_CODE_EXPIRED.getTranslation()),
        ErrorNetwork(ApplicationBlurbs.BLURB_STH_WENT_WRONG.getTranslation())
    }

    /**
     * Picks the location icon for offline-list entries: globe for online attendance, map pin for
     * in-person attendance.
     */
    private fun getImageResId(isOnlineClass: Boolean): Int {
        return if (isOnlineClass) {
            R.drawable.ic_svg_location_globe
        } else {
            R.drawable.ic_svg_location_map_pin
        }
    }
}
