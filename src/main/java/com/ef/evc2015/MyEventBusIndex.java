/*
 * Subscriber index for EventBus that maps each subscriber class to its subscriber methods, so
 * EventBus need not scan those classes by reflection. The static block fills the map once, when
 * the class loads. getSubscriberInfo then looks entries up by exact class. Method names are plain
 * strings and must match the real methods in BlurbService and AppPreference. Renaming one without
 * updating this index breaks delivery of that event.
 */
package com.ef.evc2015;

import com.ef.core.basecomponent.event.AuthInvalidatedEvent;
import com.ef.core.basecomponent.event.AuthenticatedEvent;
import com.ef.core.basecomponent.event.LanguageChangedEvent;
import com.ef.evc2015.blurb.BlurbService;
import com.ef.evc2015.preference.AppPreference;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MyEventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true argument tells EventBus to check superclasses as well. ThreadMode.MAIN delivers
        // these events on the main thread.
        putIndex(new SimpleSubscriberInfo(BlurbService.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onLanguageChanged", LanguageChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AppPreference.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleAuthInfo", AuthenticatedEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleLogout", AuthInvalidatedEvent.class, ThreadMode.MAIN),
        }));
    }

    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            // Classes not in the map get null, and EventBus then falls back to finding their
            // subscriber methods by reflection.
            return null;
        }
    }
}
