/*
 * Receives workflow task callbacks keyed by integer tags, turns them into EventBus events, and
 * also forwards each callback to every registered EventListener. A notification tag always gets a
 * fresh NotificationEvent. Any other tag gets a clone of the template stored by setEventForTag,
 * stamped with the tag, status and task result. Events the bus reports as having no subscriber are
 * caught in onDeadEvent and queued, then re-posted by triggerDeadEvents or
 * postBusEventAndPendingDeadEvents. The instance registers itself on the default EventBus when it
 * is constructed, and all posting goes through that default bus.
 */
package com.ef.engage.domainlayer.providers;

import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.events.NotificationEvent;
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;
import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent;
import com.ef.engage.domainlayer.workflow.TaskResult;
import com.ef.engage.domainlayer.workflow.listener.EventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.NoSubscriberEvent;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

/**
 * <h1>DomainListener</h1>
 * this class will implement the result listener in and default processing the results from the workflow process
 * <br>
 * then map them into events and post them through the EventBus
 */
public class DomainListener implements EventListener {

    /**
     * Appended to a template event's class name to find its completion event class in
     * processEventInCompletion.
     */
    private static final String   POSTFIX_COMPLETION = "Completion";
    /**
     * When false, the callbacks skip building bus events and only forward to the listeners.
     */
    private              boolean  enableDefaultEventProcessing;
    /**
     * Events the bus found no subscriber for, kept until triggerDeadEvents posts them again.
     */
    private Queue<BaseEvent>      deadEvents;
    private List<EventListener>   listeners;
    /**
     * Template event per non-notification tag. Each entry is cloned before the status and result
     * are set on it.
     */
    private Map<Integer, BaseEvent> events;

    public DomainListener() {
        enableDefaultEventProcessing = true;
        deadEvents = new ConcurrentLinkedQueue<>();
        listeners = new ArrayList<>();
        events = new HashMap<>();

        // Registering here lets onDeadEvent receive NoSubscriberEvent from the default bus as soon
        // as the object exists.
        getBus().register(this);
    }

    /**
     * Drains deadEvents into a new queue and returns it. The null check covers poll returning null
     * if the queue empties between isEmpty and poll.
     */
    private Queue<BaseEvent> gatheringDeadEvents() {
        BaseEvent deadEvent;

        Queue<BaseEvent> result = new ConcurrentLinkedQueue<>();
        while (!deadEvents.isEmpty()) {
            deadEvent = deadEvents.poll();
            if (deadEvent != null) {
                result.add(deadEvent);
            }
        }

        return result;
    }

    /**
     * This pattern holds for every process method: a notification tag always posts a
     * NotificationEvent, while any other tag posts only when a template is registered, so an
     * unknown tag posts nothing.
     */
    private void processEventCancelled(int tag) {
        if (FlowConstants.isNotificationEventTag(tag)) {
            NotificationEvent event = new NotificationEvent(BaseEvent.CANCELLED);
            event.setTag(tag);

            postBusEvent(event);
        } else if (events.containsKey(tag)) {
            postBusEvent(events.get(tag).cloneEvent().setStatus(BaseEvent.CANCELLED).setTag(tag));
        }
    }

    private void processEventFailed(int tag, int result) {
        if (FlowConstants.isNotificationEventTag(tag)) {
            NotificationEvent event = new NotificationEvent(BaseEvent.FAILURE, result);
            event.setTag(tag);

            postBusEvent(event);
        } else if (events.containsKey(tag)) {
            postBusEvent(events.get(tag).cloneEvent().setStatus(BaseEvent.FAILURE).setErrorCode(result).setTag(tag));
        }
    }

    /**
     * Copies the error code, the message and the whole TaskResult onto the posted event. The
     * result must not be null for a notification tag or a registered tag, because its getters are
     * called in both branches.
     */
    private void processEventFailed(int tag, TaskResult result) {

        if (FlowConstants.isNotificationEventTag(tag)) {
            NotificationEvent event = new NotificationEvent(BaseEvent.FAILURE,
                result.getError(),
                result.getErrorMessage());

            event.setTag(tag);
            event.setTaskResult(result);

            postBusEvent(event);
        } else {
            if (events.containsKey(tag)) {
                BaseEvent event = events.get(tag);

                postBusEvent(event.setTag(tag).cloneEvent().setStatus(BaseEvent.FAILURE).setErrorCode(result.getError()).setErrorMessage(
                    result.getErrorMessage()).setTaskResult(result));
            }
        }
    }

    /**
     * For a registered template that needs a completion step, a separate completion class is
     * looked up by name and posted with status SUCCESS. Otherwise the cloned template is posted
     * with status STEP_COMPLETION. A null result is simply not attached in the notification and
     * plain branches.
     */
    private void processEventInCompletion(int tag, TaskResult result) {

        if (FlowConstants.isNotificationEventTag(tag)) {
            NotificationEvent event = new NotificationEvent(BaseEvent.STEP_COMPLETION);
            if (result != null) {
                event.setTaskResult(result);
            }
            event.setTag(tag);

            postBusEvent(event);
        } else if (events.containsKey(tag)) {
            BaseEvent event = events.get(tag);
            // Guards against a tag mapped to null, which containsKey still reports as present.
            if (event == null) {
                return;
            }

            if (event.isCompletionStepRequired()) {
                try {
                    // the completion event class is found by appending the postfix to the event class name
                    String completionName = event.getClass().getName() + POSTFIX_COMPLETION;

                    // Example: a template of class a.b.FooEvent needs a class
                    // a.b.FooEventCompletion with an accessible no-argument constructor. That
                    // event is posted with status SUCCESS, not STEP_COMPLETION.
                    Class<?> clazz = Class.forName(completionName);
                    System.out.println(">>> class found : " + clazz.getSimpleName());

                    Object newInstance = clazz.newInstance();
                    // A found class that is not a BaseEvent is only printed, and nothing is posted
                    // for that tag.
                    if (newInstance instanceof BaseEvent) {
                        BaseEvent instance = (BaseEvent) newInstance;
                        instance.setTag(tag)
                            .setTaskResult(result)
                            .setStatus(BaseEvent.SUCCESS);

                        postBusEvent(instance);
                    } else {
                        System.err.println(">>> Unknown event type found : " + newInstance.getClass());
                    }
                } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                    // A missing or non-instantiable completion class is printed, and the template
                    // event is posted for that tag with status STEP_COMPLETION instead.
                    e.printStackTrace();
                    BaseEvent fallback = event.cloneEvent().setStatus(BaseEvent.STEP_COMPLETION).setTag(tag);
                    postBusEvent(result != null ? fallback.setTaskResult(result) : fallback);
                }
            } else {
                if (result != null) {
                    postBusEvent(event.cloneEvent().setStatus(BaseEvent.STEP_COMPLETION).setTag(tag).setTaskResult(result));
                } else {
                    postBusEvent(event.cloneEvent().setStatus(BaseEvent.STEP_COMPLETION).setTag(tag));
                }
            }
        }
    }

    private void processEventStart(int tag) {
        if (FlowConstants.isNotificationEventTag(tag)) {
            NotificationEvent event = new NotificationEvent(BaseEvent.STARTED);
            event.setTag(tag);

            postBusEvent(event);
        } else if (events.containsKey(tag)) {
            postBusEvent(events.get(tag).cloneEvent().setStatus(BaseEvent.STARTED).setTag(tag));
        }
    }

    private void processEventSuccessful(int tag) {
        if (FlowConstants.isNotificationEventTag(tag)) {
            NotificationEvent event = new NotificationEvent(BaseEvent.SUCCESS);
            event.setTag(tag);

            postBusEvent(event);
        } else if (events.containsKey(tag)) {
            postBusEvent(events.get(tag).cloneEvent().setStatus(BaseEvent.SUCCESS).setTag(tag));
        }
    }

    private void processEventSuccessful(int tag, TaskResult result) {

        if (FlowConstants.isNotificationEventTag(tag)) {

            NotificationEvent event = new NotificationEvent(BaseEvent.SUCCESS);
            event.setTag(tag);
            event.setTaskResult(result);

            postBusEvent(event);
        } else {
            if (events.containsKey(tag)) {
                postBusEvent(events.get(tag).cloneEvent()
                    .setStatus(BaseEvent.SUCCESS)
                    .setTag(tag)
                    .setTaskResult(result));
            }
        }

    }

    /**
     * Drops the queued dead events and also removes every sticky event from the default bus, not
     * only the ones this class posted.
     */
    void clearDeadEvents() {
        deadEvents.clear();

        getBus().removeAllStickyEvents();
    }

    /**
     * After this call, non-notification tags post nothing until their templates are set again.
     */
    public void clearEventsForTags() {
        events.clear();
    }

    public void enableDefaultEventProcessing(boolean enable) {
        enableDefaultEventProcessing = enable;
    }

    public EventBus getBus() {
        return EventBus.getDefault();
    }

    public List<EventListener> getListeners() {
        return listeners;
    }

    public boolean isDefaultEventProcessingEnabled() {
        return enableDefaultEventProcessing;
    }

    /**
     * Only non-sticky BaseEvents are queued. The tag is read only for the log line.
     */
    @Subscribe
    public void onDeadEvent(NoSubscriberEvent e) {
        Object event = e.originalEvent;
        if ((event instanceof BaseEvent) && !(event instanceof StickyEvent)) {
            BaseEvent entry = (BaseEvent) event;
            Integer key = (Integer) entry.getTag();

            deadEvents.add(entry);

            Timber.w(">>><<< Unhandled event collected : %s, tag : %d", entry, key);
        }
    }

    /**
     * In every callback, default processing runs before the listeners are told, so the bus event
     * is posted first. Each listener then gets the same tag and result.
     */
    @Override
    public void onEventCancelled(int tag) {
        if (isDefaultEventProcessingEnabled()) {
            processEventCancelled(tag);
        }

        if (listeners.size() > 0) {
            for (EventListener listener : listeners) {
                listener.onEventCancelled(tag);
            }
        }
    }

    @Override
    public void onEventFailed(int tag, TaskResult result) {
        if (isDefaultEventProcessingEnabled()) {
            processEventFailed(tag, result);
        }

        if (listeners.size() > 0) {
            for (EventListener listener : listeners) {
                listener.onEventFailed(tag, result);
            }
        }

    }

    @Override
    public void onEventInCompletion(int tag, TaskResult result) {
        if (isDefaultEventProcessingEnabled()) {
            processEventInCompletion(tag, result);
        }

        if (listeners.size() > 0) {
            for (EventListener listener : listeners) {
                listener.onEventInCompletion(tag, result);
            }
        }
    }

    /**
     * Progress has no default event: it only reaches the registered listeners, whatever the
     * default-processing flag says.
     */
    @Override
    public void onEventInProgress(int tag, int result) {

        if (listeners.size() > 0) {
            for (EventListener listener : listeners) {
                listener.onEventInProgress(tag, result);
            }
        }
    }

    @Override
    public void onEventStart(int tag) {
        if (isDefaultEventProcessingEnabled()) {
            processEventStart(tag);
        }

        if (listeners.size() > 0) {
            for (EventListener listener : listeners) {
                listener.onEventStart(tag);
            }
        }
    }

    @Override
    public void onEventSuccessful(int tag, TaskResult result) {
        if (isDefaultEventProcessingEnabled()) {
            processEventSuccessful(tag, result);
        }

        if (listeners.size() > 0) {
            for (EventListener listener : listeners) {
                listener.onEventSuccessful(tag, result);
            }
        }
    }

    /**
     * Null is ignored. A StickyEvent goes through postSticky, so the bus keeps the latest one for
     * later subscribers. Any other event uses plain post and, by default, comes back through
     * onDeadEvent if nothing subscribes to it.
     */
    public void postBusEvent(BaseEvent event) {
        if (event != null) {

            if (event instanceof StickyEvent) {
                EventBus.getDefault().postSticky(event);
            } else {
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * The queued dead events are posted before the given event.
     */
    public void postBusEventAndPendingDeadEvents(BaseEvent event) {
        triggerDeadEvents();
        postBusEvent(event);
    }

    /**
     * Notification tags are never stored, because they always get a NotificationEvent. Setting the
     * same tag again replaces the earlier template. Returns this listener.
     */
    public EventListener setEventForTag(int key, BaseEvent event) {
        if (!FlowConstants.isNotificationEventTag(key)) {
            events.put(key, event);
        }

        return this;
    }

    /**
     * Works on a snapshot taken first, so an event that again finds no subscriber is queued again
     * by onDeadEvent instead of being picked up by this same loop.
     */
    public void triggerDeadEvents() {
        Queue<BaseEvent> tempEvents;
        BaseEvent deadEvent;

        tempEvents = gatheringDeadEvents();
        while (!tempEvents.isEmpty()) {
            deadEvent = tempEvents.poll();

            if (deadEvent != null) {
                getBus().post(deadEvent);
            }
        }
    }

}
