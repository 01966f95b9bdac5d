/*
 * Gives a ViewModel an AutoDispose lifecycle with two states: a BehaviorSubject starts at CREATED
 * and receives CLEARED in onCleared. Subscriptions bound while CREATED are disposed at CLEARED,
 * and binding after CLEARED has been emitted throws LifecycleEndedException.
 */
package com.ef.core.basecomponent.utils

import androidx.lifecycle.ViewModel
import com.uber.autodispose.lifecycle.CorrespondingEventsFunction
import com.uber.autodispose.lifecycle.LifecycleEndedException
import com.uber.autodispose.lifecycle.LifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * A base class for owners of scoped components that use AutoDispose for managing subscriptions.
 */
abstract class RxAutoDisposeViewModel : ViewModel(),
    LifecycleScopeProvider<RxAutoDisposeViewModel.ViewModelEvent> {

    override fun correspondingEvents(): CorrespondingEventsFunction<ViewModelEvent> {
        return CORRESPONDING_EVENTS
    }

    private val lifecycleEvents = BehaviorSubject.createDefault(ViewModelEvent.CREATED)

    override fun lifecycle(): Observable<ViewModelEvent> {
        // hide() exposes events as a plain Observable, so callers cannot push events into the
        // subject.
        return lifecycleEvents.hide()
    }

    override fun onCleared() {
        // Emitted before super.onCleared(), so bound subscriptions end while the ViewModel is
        // clearing.
        lifecycleEvents.onNext(ViewModelEvent.CLEARED)
        super.onCleared()
    }

    override fun peekLifecycle(): ViewModelEvent? {
        return lifecycleEvents.value
    }

    companion object {
        /** Maps the [Android lifecycle methods][ViewModelEvent] to other events during the lifecycle of [ViewModel].  */
        private val CORRESPONDING_EVENTS =
            CorrespondingEventsFunction<ViewModelEvent> { lastEvent ->
                when (lastEvent!!) {
                    ViewModelEvent.CREATED -> ViewModelEvent.CLEARED
                    else -> throw LifecycleEndedException(
                        "Cannot bind to ViewModel lifecycle after onCleared."
                    )
                }
            }
    }

    enum class ViewModelEvent {
        CREATED,
        CLEARED
    }
}
