/*
 * Connects the onboarding test screens to the enrolment service. Public methods start service
 * requests, and the results come back as EventBus events. The @Subscribe handlers publish those
 * results into LiveData fields on the main thread. The instance subscribes to the bus when
 * constructed and unsubscribes in onCleared. Answers gathered through markQuestionAnswer are only
 * sent by uploadAnswers once a questionnaire has arrived through loadQuestions. Any handled
 * failure whose error code is 10002 also raises kickUserOut.
 */
package com.ef.core.engage.ui.viewmodels

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ef.core.basecomponent.model.AuthInfo
import com.ef.core.datalayer.repository.IDataProvider
import com.ef.core.datalayer.repository.data.LoadHimaData
import com.ef.core.datalayer.repository.data.LoadTestResultData
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.utils.SingleLiveEvent
import com.ef.engage.domainlayer.execution.events.EnrollStageEvent
import com.ef.engage.domainlayer.execution.events.FetchQuestionnaireEvent
import com.ef.engage.domainlayer.execution.events.LoadHimaStatusEvent
import com.ef.engage.domainlayer.execution.events.LoadTestResultEvent
import com.ef.engage.domainlayer.execution.events.ResetHimaStatusEvent
import com.ef.engage.domainlayer.execution.events.SaveQuestionnaireEvent
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractEnrolmentService
import com.ef.engage.domainlayer.model.LoadQuestionnaire
import com.google.gson.Gson
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent

class OnBoardingTestResultViewModel(app: Application) : AndroidViewModel(app) {

    @Inject
    lateinit var dataProvider: IDataProvider

    @Inject
    lateinit var enrollmentService: AbstractEnrolmentService

    companion object {
        /**
         * Ignores the requested modelClass and always builds an OnBoardingTestResultViewModel,
         * cast unchecked to T.
         */
        class TestResultViewModelFactory(val app: Application) : ViewModelProvider.Factory {
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                return OnBoardingTestResultViewModel(app) as T
            }
        }
    }

    init {
        // Injection has to run here, before any method touches the lateinit services, or those
        // accesses throw UninitializedPropertyAccessException.
        EFDroidApp.get().appComponent.inject(this)

        val app = EFDroidApp.get()
        // Without this registration none of the @Subscribe handlers below receive events;
        // onCleared undoes it.
        app.domainProvider.registerBusSubscriber(this)
    }

    var isLoading: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Kept private as a SingleLiveEvent so observers only see it through the read-only
     * resultLiveData.
     */
    private var testResult = SingleLiveEvent<LoadTestResultData>()

    val resultLiveData: LiveData<LoadTestResultData> = testResult

    /**
     * Declared as MutableLiveData but backed by a SingleLiveEvent, so it carries one-shot loaded
     * or failed signals.
     */
    var resultLoaded: MutableLiveData<Boolean> = SingleLiveEvent()

    var testStatusLiveData: MutableLiveData<LoadHimaData> = MutableLiveData()

    var resetStatusCompleted: MutableLiveData<Boolean> = MutableLiveData()

    var kickUserOut: MutableLiveData<Boolean> = MutableLiveData()

    private var enrolledLiveEvent = SingleLiveEvent<Boolean>()

    val stageEnrolled: LiveData<Boolean> = enrolledLiveEvent

    private var questionnaireLoadedLiveEvent = SingleLiveEvent<Boolean>()

    val questionnaireLoaded: LiveData<Boolean> = questionnaireLoadedLiveEvent

    var questionnaireLiveData: MutableLiveData<LoadQuestionnaire> = MutableLiveData()

    private var answerUploadedLiveEvent = SingleLiveEvent<Boolean>()

    val answerUploaded : LiveData<Boolean> = answerUploadedLiveEvent

    /**
     * Maps question id to answer id; marking the same question again overwrites the earlier
     * answer.
     */
    var answerPairIds : HashMap<String, String> = HashMap()

    private fun kickUserOutIfNeeded(errCode : Int) {
        if (errCode == 10002) {
            kickUserOut.value = true
        }
    }

    fun enrollToStage(stage: String) {
        enrollmentService.enrollStage(stage)
    }

    fun loadQuestions() {
        enrollmentService.fetchQuestionnaire()
    }

    fun loadTestResult() {
        // Reads the stored auth JSON saved under the "no_enroll_auth" key.
        val savedAuth = EFDroidApp.get().domainProvider.getStringSP(null, "no_enroll_auth")

        // When nothing is stored, no request is made and no event follows, so isLoading and
        // resultLoaded stay unchanged.
        if (!TextUtils.isEmpty(savedAuth)) {
            // Malformed JSON makes Gson throw here, before any service call.
            val authInfo: AuthInfo = Gson().fromJson(savedAuth, AuthInfo::class.java)

            enrollmentService.loadTestResult(authInfo)
        } else {
            Timber.e(">>><<< error: pending auth info not found")
        }
    }

    fun loadTestStatus() {
        enrollmentService.loadHimaStatus()
    }

    fun markQuestionAnswer(question : String, answer : String) {
        answerPairIds[question] = answer
    }

    override fun onCleared() {
        val app = EFDroidApp.get()
        // Unregistering stops the bus from keeping a reference to this cleared ViewModel and from
        // calling it again.
        app.domainProvider.unregisterBusSubscriber(this)

        super.onCleared()
    }

    /**
     * MAIN thread delivery is what lets every handler assign .value directly instead of using
     * postValue.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandleAnswerUpload(evt: SaveQuestionnaireEvent) {
        when (evt.status) {
            BaseEvent.SUCCESS -> {
                answerUploadedLiveEvent.value = true
            }
            BaseEvent.FAILURE -> {
                answerUploadedLiveEvent.value = false

                //check if need user  to re-login if token is invalidated
                kickUserOutIfNeeded(evt.errorCode)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandleEnrollStageEvent(evt: EnrollStageEvent) {
        when (evt.status) {
            BaseEvent.SUCCESS -> {
                enrolledLiveEvent.value = true
            }
            BaseEvent.FAILURE -> {
                enrolledLiveEvent.value = false
                kickUserOutIfNeeded(evt.errorCode)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandleLoadTestResultEvent(evt: LoadTestResultEvent) {
        // STARTED turns the loading flag on and SUCCESS or FAILURE turn it off; any other status
        // is ignored.
        when (evt.status) {
            BaseEvent.SUCCESS -> {
                isLoading.value = false

                this.testResult.value = evt.taskResult.data as LoadTestResultData

                Timber.d(">>> result data loaded as : ${this.testResult.value}")
                // Set after testResult so that an observer reacting to true can already read the
                // result.
                resultLoaded.value = true
            }
            BaseEvent.FAILURE -> {
                Timber.e(">>> error when loading the test result data")
                isLoading.value = false
                kickUserOutIfNeeded(evt.errorCode)
                resultLoaded.value = false
            }
            BaseEvent.STARTED -> {
                isLoading.value = true
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandleLoadingQuestionnaire(evt: FetchQuestionnaireEvent) {
        when (evt.status) {
            BaseEvent.SUCCESS -> {
                // The questionnaire is stored before the loaded signal fires, and uploadAnswers
                // later reads this value to choose which answers to send.
                questionnaireLiveData.value = evt.taskResult.data as LoadQuestionnaire
                questionnaireLoadedLiveEvent.value = true
            }
            BaseEvent.FAILURE -> {
                questionnaireLoadedLiveEvent.value = false
                kickUserOutIfNeeded(evt.errorCode)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandleResetStatus(evt: ResetHimaStatusEvent) {
        when (evt.status) {
            BaseEvent.SUCCESS -> {
                // On success the flag takes the service's own boolean result, so it can still be
                // false.
                resetStatusCompleted.value = evt.taskResult.data as Boolean
            }
            BaseEvent.FAILURE -> {
                resetStatusCompleted.value = false
                kickUserOutIfNeeded(evt.errorCode)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandleTestStatus(evt: LoadHimaStatusEvent) {
        when (evt.status) {
            BaseEvent.SUCCESS -> {
                this.testStatusLiveData.value = evt.taskResult.data as LoadHimaData
            }
            // A failed status load leaves testStatusLiveData holding its previous value.
            BaseEvent.FAILURE -> {
                kickUserOutIfNeeded(evt.errorCode)
            }
        }
    }

    fun resetStatus() {
        enrollmentService.resetHimaStatus()
    }

    fun uploadAnswers() {
        val answerIds = ArrayList<String>()
        val answerValues = ArrayList<String>()

        // If no questionnaire is loaded, or its version is null, nothing is uploaded and the error
        // below is logged; the inner let returns null in the second case, so run executes too.
        val versionData = questionnaireLiveData.value

        versionData?.let {
            versionData.version?.let {
                // Walks the questions in questionnaire order and keeps only those that have an
                // answer, so answerIds and answerValues stay aligned by index. For example,
                // questions q1, q2, q3 with answers {q1:a, q3:c, q9:z} give ids [q1, q3] and
                // values [a, c]; q9 is dropped.
                versionData.questionnaire.forEach {
                    val qid = it.key

                    qid?.let {
                        if (answerPairIds.containsKey(qid)) {
                            answerIds.add(qid)

                            val value = answerPairIds[qid] as String
                            answerValues.add(value)
                        }
                    }
                }

                enrollmentService.saveQuestionnaire(versionData.version, answerIds, answerValues)
            }
        } ?: run {
            Timber.e(">>> no questionnaire version found, abort uploading answers")
        }
    }
}
