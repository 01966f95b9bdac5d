package com.ef.core.engage.aop

import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent
import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.annotation.Around
import org.aspectj.lang.annotation.Aspect
import org.aspectj.lang.annotation.Pointcut
import org.aspectj.lang.reflect.MethodSignature
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

@Aspect
class EventAspect {
    //point cut matches methods annotated with @Subscribe
    @Pointcut(POINTCUT_METHOD)
    fun methodAnnotatedWithSubscribe() {

    }

    @Around("methodAnnotatedWithSubscribe()")
    @Throws(Throwable::class)
    fun weaveJoinPoint(joinPoint: ProceedingJoinPoint): Any? {
        val signature = joinPoint.signature as MethodSignature
        val clazzName = signature.declaringType.simpleName
        val methodName = signature.name
        val method = signature.method

        return around(joinPoint.args, method.name) { joinPoint.proceed() }
    }

    /**
     * The advice itself, for a subscriber [methodName] called with [args]; [proceed] runs the
     * subscriber's body. The presenters' hand-woven subscribers call it through [aspectOf].
     */
    inline fun <T> around(args: Array<out Any?>?, methodName: String, proceed: () -> T): T {
        // Only single-argument subscribers receiving a StickyEvent are handled; anything else goes
        // straight to proceed.
        if (args != null && args.size == 1 && args[0] is StickyEvent) {

            val coreEvent = args[0] as StickyEvent

            val eventClazz = coreEvent.javaClass

            // Sticky events are removed from the bus once they reach a final status
            when (coreEvent.status) {
                BaseEvent.STARTED -> {
                    Timber.i(">>> processing initial event [%s] in method [%s] ", eventClazz.simpleName, methodName)
                }

                BaseEvent.CANCELLED, BaseEvent.FAILURE, BaseEvent.SUCCESS, BaseEvent.DEFAULT -> {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClazz.simpleName, coreEvent.status)
                    // Removal happens before proceed. The current subscriber still gets the event
                    // as its argument, but it will not be replayed to later registrations.
                    EventBus.getDefault().removeStickyEvent(eventClazz)
                    EventBus.getDefault().removeStickyEvent(coreEvent)
                }
            }
        }

        // Always called, so the subscriber runs whatever the status, and its exceptions propagate
        // unchanged.
        return proceed()
    }

    companion object {
        private const val POINTCUT_METHOD = "execution(@org.greenrobot.eventbus.Subscribe * *(..))"

        private val instance = EventAspect()

        /** An instance of the (stateless) aspect for the hand-woven subscribers; ajc's own aspectOf() serves the woven code. */
        fun aspectOf(): EventAspect = instance
    }
}
