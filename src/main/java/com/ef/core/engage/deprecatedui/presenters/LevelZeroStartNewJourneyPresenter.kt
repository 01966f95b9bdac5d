package com.ef.core.engage.deprecatedui.presenters

import android.content.Context
import com.ef.core.engage.aop.EventAspect
import com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ILevelZeroStartNewJourneyView
import com.ef.engage.domainlayer.execution.events.LevelZeroCompleteEvent
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent
import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.reflect.MethodSignature
import org.aspectj.runtime.reflect.Factory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

open class LevelZeroStartNewJourneyPresenter<W: ILevelZeroStartNewJourneyView>(view: W, context: Context) : BasePresenter<W>(view, context) {

    companion object {

        /**
         * Companion init runs before any instance exists, so processEventPoint is set before
         * processLevelZeroCompleteEvent reads it; otherwise the lateinit read would throw.
         */
        init {
            initEventPointcuts()
        }

        private val TAG = LevelZeroStartNewJourneyPresenter::class.java.simpleName

        @JvmStatic private lateinit var processEventPoint: JoinPoint.StaticPart

        @JvmStatic
        private fun initEventPointcuts() {
            processEventPoint = run {
                val thisJoinPoint = Factory(
                        "LevelZeroStartNewJourneyPresenter.java",
                        LevelZeroStartNewJourneyPresenter::class.java
                )
                // This signature must match processLevelZeroCompleteEvent below: a public method
                // taking one LevelZeroCompleteEvent named event and returning void.
                thisJoinPoint.makeSJP("method-execution", thisJoinPoint.makeMethodSig(
                        "1",
                        "processLevelZeroCompleteEvent",
                        "com.ef.core.engage.deprecatedui.presenters.LevelZeroStartNewJourneyPresenter",
                        "com.ef.engage.domainlayer.execution.events.LevelZeroCompleteEvent",
                        "event",
                        "",
                        "void"
                ),
                        21)
            }
        }

        @JvmStatic
        private fun handleCompleteStatus(presenter: LevelZeroStartNewJourneyPresenter<*>, event: LevelZeroCompleteEvent, point: JoinPoint) {
            when {
                event.status == -100 -> {
                    if (!presenter.domainProvider.user.isLevelZero) {
                        presenter.domainProvider.user.resetLevelZero()
                    }
                    // The page closes on -100 whether or not the reset ran.
                    presenter.view.closePage()
                }

                event.status == -130 -> {
                    presenter.view.setButtonStatus(false)
                    presenter.processError(event.errorCode, event.errorMessage)
                }
            }
        }

        // Removes the sticky event from the bus once it reached a final status, then handles it
        @JvmStatic
        private fun consumeStickyEvent(presenter: LevelZeroStartNewJourneyPresenter<*>, event: LevelZeroCompleteEvent, point: JoinPoint, eventAspect: EventAspect, joinPoint: ProceedingJoinPoint) : Any? {

            // The cast holds because the static part was built with makeMethodSig.
            val methodSignature = joinPoint.signature as MethodSignature
            val declaringType = methodSignature.declaringType
            val className = declaringType.simpleName
            val methodName = methodSignature.name
            val method = methodSignature.method
            val args :Array<Any?>? = joinPoint.args
            // The bus is touched only for a single StickyEvent argument; handling below runs
            // either way.
            if (args != null && args.size == 1 && args[0] is StickyEvent) {
                val obj = args[0]
                val stickyEvent: BaseEvent = obj as StickyEvent
                val eventClass = stickyEvent.javaClass
                // Statuses -100, 0, -150 and -130 take the event off the bus so a later register
                // doesn't redeliver it; -110 and any other status leave it sticky.
                when (stickyEvent.status) {
                    -110 -> Timber.i(">>> processing initial event [%s] in method [%s] ", *arrayOf<Any?>(eventClass.simpleName, method.name))
                    -100, 0 -> {
                        Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", *arrayOf<Any?>(eventClass.simpleName, stickyEvent.status))
                        // Clears the stored sticky of this type, and the next line also clears
                        // this exact instance.
                        EventBus.getDefault().removeStickyEvent(eventClass)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                    -150, -130 -> {
                        Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", *arrayOf<Any?>(eventClass.simpleName, stickyEvent.status))
                        EventBus.getDefault().removeStickyEvent(eventClass)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                }
            }

            // Only statuses -100 and -130 change the page; others are ignored.
            handleCompleteStatus(presenter, event, joinPoint)
            return null
        }
    }

    /**
     * With sticky delivery, the last posted LevelZeroCompleteEvent arrives on register, even if it
     * was posted earlier.
     */
    @Subscribe(sticky = true)
    public fun processLevelZeroCompleteEvent(event: LevelZeroCompleteEvent) {
        // The event is the join point's only argument, which the size check in consumeStickyEvent
        // expects.
        val point = Factory.makeJP(processEventPoint, this, this, event)
        consumeStickyEvent(this, event, point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    override fun getView(): W {
        return super.getView() as W
    }
}
