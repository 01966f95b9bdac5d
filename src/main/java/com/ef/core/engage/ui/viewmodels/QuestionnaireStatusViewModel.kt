/*
 * Starts a questionnaire status reset through the injected enrolment service and turns
 * ResetQuestionnaireStatusEvent deliveries from the event bus into LiveData for the UI. The
 * constructor injects dependencies and registers on the bus, and onCleared unregisters, so the
 * subscription lasts as long as the ViewModel. A success or an ordinary failure is emitted once
 * through a SingleLiveEvent as true or false, while error code 10002 sets kickUserOut instead.
 */
package com.ef.core.engage.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.utils.SingleLiveEvent
import com.ef.engage.domainlayer.execution.events.ResetQuestionnaireStatusEvent
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractEnrolmentService
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent

class QuestionnaireStatusViewModel:ViewModel() {

    /**
     * Typed as read-only LiveData and pointed at the SingleLiveEvent in init, so observers can
     * watch it but cannot post to it.
     */
    val questionnaireStatusReset : LiveData<Boolean>
    var kickUserOut: MutableLiveData<Boolean> = MutableLiveData()
    private val questionnaireStatusResetLiveEvent = SingleLiveEvent<Boolean>()

    @Inject
    lateinit var enrollmentService: AbstractEnrolmentService

    init {
        EFDroidApp.get().appComponent.inject(this)
        EFDroidApp.get().domainProvider.registerBusSubscriber(this)
        questionnaireStatusReset = questionnaireStatusResetLiveEvent
    }

    /**
     * MAIN thread mode lets the handler assign LiveData.value directly, which LiveData only allows
     * on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleQuestionnaireStatusReset(event : ResetQuestionnaireStatusEvent){
        // Any status other than SUCCESS or FAILURE is ignored and posts nothing.
        when(event.status) {
            // success
            BaseEvent.SUCCESS -> {
                questionnaireStatusResetLiveEvent.value = true
            }
            // failed
            BaseEvent.FAILURE -> {
                // invalid token: the user has to leave the session
                if (event.errorCode == 10002) {
                    kickUserOut.value = true
                    // Returning here means a user who is kicked out gets no reset result on
                    // questionnaireStatusReset.
                    return
                }
                questionnaireStatusResetLiveEvent.value = false
            }
        }
    }

    override fun onCleared() {
        EFDroidApp.get().domainProvider.unregisterBusSubscriber(this)
        super.onCleared()
    }

    companion object {
        class QuestionnaireStatusViewModelFactory : ViewModelProvider.Factory {
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                // Ignores modelClass and always builds a QuestionnaireStatusViewModel.
                return QuestionnaireStatusViewModel() as T
            }
        }
    }

    /**
     * Returns nothing itself; the UI reads outcomes from questionnaireStatusReset and kickUserOut,
     * which only the bus handler sets.
     */
    fun resetQuestionnaireStatus() {
        enrollmentService.resetQuestionnaireStatus()
    }
}
