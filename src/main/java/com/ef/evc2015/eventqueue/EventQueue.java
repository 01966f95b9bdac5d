/*
 * Keeps a process-wide queue of events whose first delivery to a listener did not succeed,
 * persists it as JSON in app preferences, and retries delivery later. publish calls the listener
 * registered for the object's class name at once and queues the object as JSON only when that call
 * does not return 0. A background thread checks every second for events whose pickup time has
 * passed, and start also makes one pass over every queued event on an RxJava io thread. Each
 * delivery updates the event's try count, status and next pickup time and rewrites the stored
 * list.
 */
package com.ef.evc2015.eventqueue;

import android.text.TextUtils;

import com.ef.evc2015.preference.AppPreference;
import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EventQueue {

    static volatile EventQueue instance;

    // 写入Event的版本号
    static int eventVersion = 1;

    /**
     * Maps a payload's fully qualified class name to its listener; a second subscribe for the same
     * class replaces the first.
     */
    public Map<String, EventListener> subscribers = new HashMap<>();

    /**
     * Even a synchronized list needs the explicit lock while iterating, which every loop here
     * takes before copying.
     */
    List<Event> events = Collections.synchronizedList(new LinkedList<>());

    /**
     * 每1秒钟去发现需要被投递的消息
     */
    Thread pickupThread = new Thread(new Runnable() {
        @Override
        public void run() {
            while (true) {
                processDueEvents();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    });

    private EventQueue() {
    }

    /**
     * Copies all queued events under the lock so that listener code runs without holding it;
     * unlike processDueEvents, this ignores nextPickupTime.
     */
    private void processEvents() {
        List<Event> wellKnowEvents = new LinkedList<>();

        synchronized (events) {
            for (Event event : events) {
                wellKnowEvents.add(event);
            }
        }

        for (Event e : wellKnowEvents) {
            // 处理Event，将成功处理的Event从队列中去掉
            deliverEvent(e);

            // 20: 成功
            if (e.status == 20) {
                synchronized (events) {
                    events.remove(e);
                }
                saveEvents();
            }
        }
    }

    private void processDueEvents() {
        List<Event> dueEvents = new LinkedList<>();
        long now = new Date().getTime();
        // 找到该投递的Event
        synchronized (events) {
            for (Event event : events) {
                // An event is due when its pickup time is now or earlier, for example one queued
                // 30 seconds ago after a failed first try.
                if (event.nextPickupTime.getTime() <= now) {
                    dueEvents.add(event);
                }
            }
        }
        // 尝试投递Event
        for (Event e : dueEvents) {
            // 处理Event，将成功处理的Event从队列中去掉
            deliverEvent(e);

            if (e.status == 20) {
                synchronized (events) {
                    events.remove(e);
                }
                saveEvents();
            }
        }
    }

    private void saveEvents() {
        String eventListJson;
        synchronized (events) {
            eventListJson = new Gson().toJson(events);
        }
        AppPreference.getInstance().setEvents(eventListJson);
    }

    private void deliverEvent(Event event) {
        // 尝试投递Event
        Serializable obj = deserializeAttachment(event);
        event.triedTimes++;
        try {
            // A null attachment, from a missing subscriber or a failed parse, makes
            // triggerListener throw, so it is handled as a failed try.
            int eventStatus = triggerListener(obj);
            if (eventStatus == 2) {
                // 监听器返回2时，本次投递不计入重试次数
                event.triedTimes--;
            } else {
                // Any listener result other than 1 and 2 counts as delivered here, while publish
                // treats only 0 as success.
                event.status = 20;
            }
        } catch (Exception e) {
            event.lastError = e.getMessage();
            // 10: 失败
            event.status = 10;
        } finally {
            // Example: queued with triedTimes 1 and maxRetryTimes 5, an event that keeps failing
            // is tried with counts 2, 3, 4 and 5, and after the fifth failure 5 < 5 is false, so
            // it is dropped; a result of 2 leaves the count unchanged and reschedules it 30
            // seconds later.
            if (event.status != 20
                    && event.triedTimes < event.maxRetryTimes) {
                // 当前尚未成功，并且尚未重试到最大的重试次数，需要安排一下下次重试的时间
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.SECOND, 30);
                event.nextPickupTime = calendar.getTime();
            } else {
                // 已成功或已达到最大重试次数，从队列中移除
                events.remove(event);
            }
            // 更新Event信息
            saveEvents();
        }
    }

    private int triggerListener(Serializable serializable) {
        // Lookup uses the runtime class name, so a subclass instance does not reach a listener
        // subscribed for its parent class.
        String eventType = serializable.getClass().getName();
        if (subscribers.containsKey(eventType)) {
            int status = subscribers.get(eventType).onTriggerEvent(serializable);
            // 监听器返回1表示失败
            if (status != 1) {
                return status;
            } else {
                throw new RuntimeException("Trigger event failed.");
            }
        } else {
            throw new RuntimeException("No listener has subscribed for " + eventType);
        }
    }

    public static EventQueue getInstance() {
        // Double-checked locking; the volatile field makes the constructed instance visible to
        // other threads.
        if (instance == null) {
            synchronized (EventQueue.class) {
                if (instance == null) {
                    instance = new EventQueue();
                }
            }
        }
        return instance;
    }

    private Serializable deserializeAttachment(Event event) {
        if (event == null) {
            return null;
        }
        if (TextUtils.isEmpty(event.type)) {
            return null;
        }
        if (!subscribers.containsKey(event.type)) {
            // 如果没有订阅这个类型，就不必管了
            return null;
        }
        Class<?> clazz;
        try {
            clazz = Class.forName(event.type);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        Serializable obj = null;
        try {
            obj = (Serializable) new Gson().fromJson(event.attachment, clazz);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return obj;
    }

    public void publish(Serializable serializable) {
        Event event = new Event();
        boolean success = false;
        try {
            int eventStatus = triggerListener(serializable);
            // 监听器返回0表示已成功处理
            if (eventStatus == 0) {
                success = true;
            }
        } catch (Exception e) {
            event.lastError = e.getMessage();
        }
        if (success) {
            // 不需要保存在队列中
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, 30);
        event.nextPickupTime = calendar.getTime();
        event.type = serializable.getClass().getName();
        event.maxRetryTimes = 5;
        event.triedTimes = 1;
        event.version = eventVersion;
        event.status = 0;
        // The payload is restored later by class name and Gson in deserializeAttachment, so its
        // class must stay loadable and parsable by Gson.
        event.attachment = new Gson().toJson(serializable);

        events.add(event);
        saveEvents();
    }

    public void start() {
        synchronized (pickupThread) {
            // Starting only from the NEW state lets start be called repeatedly without
            // Thread.start throwing IllegalThreadStateException.
            if (pickupThread.getState() == Thread.State.NEW) {
                pickupThread.start();
            }
        }
        // Runs one full pass over the queue off the main thread; the empty subscriber only
        // triggers the chain. Events read by tryLoadEvents are included in this pass only if
        // loading ran before start.
        Observable.just(null)
                .map(new Func1<Object, Void>() {
                    @Override
                    public Void call(Object o) {
                        processEvents();
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                    }
                });
    }

    public <T extends Serializable> void subscribe(EventListener<T> listener) {

        // 使用泛型的类别名称作为订阅的判别信息
        Type[] genericInterfaces = listener.getClass().getGenericInterfaces();
        if (genericInterfaces == null || genericInterfaces.length == 0) return;
        // Precondition: the listener's class must directly implement a parameterized interface as
        // its first interface, with a concrete class as the first type argument; otherwise these
        // casts throw ClassCastException.
        ParameterizedType parameterizedType = (ParameterizedType) genericInterfaces[0];
        // 取第一个泛型参数的类别名称，不再进行其他校验
        Type[] typeArguments = parameterizedType.getActualTypeArguments();
        if (typeArguments == null || typeArguments.length == 0) return;
        String key = ((Class<?>) typeArguments[0]).getName();
        subscribers.put(key, listener);
    }

    public void tryLoadEvents() {
        try {
            String eventListJson = AppPreference.getInstance().getEvents();
            // The stored list replaces the in-memory queue; an empty preference leaves the queue
            // as it is, and a parse failure is printed before anything is cleared.
            if (!TextUtils.isEmpty(eventListJson)) {
                Event[] storedEvents = new Gson().fromJson(eventListJson, Event[].class);
                synchronized (events) {
                    events.clear();
                    if (storedEvents != null) {
                        events.addAll(Arrays.asList(storedEvents));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
