/*
 * Collects named analytics events with string attributes. Answers logs each event through FMLog
 * and then passes it to the host's IAnswerProxy from ClassroomContext, if one is set.
 */
package com.ef.evc.classroom.tracking;

import com.ef.evc.classroom.ClassroomContext;
import com.ef.evc.classroom.logs.FMLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Custom analytics events of the classroom, handed to the host app's IAnswerProxy (and logged).
 */
public class CrashlyticWrapper {
    public interface IAnswerProxy {
        void logCustom(CustomEvent customEvent);
    }

    public static class CustomEvent {
        private final String name;
        /**
         * A HashMap, so a repeated key keeps its last value and toString lists entries in no fixed
         * order.
         */
        private final Map<String, Object> attributes = new HashMap<>();

        public CustomEvent(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public CustomEvent putCustomAttribute(String key, String value) {
            attributes.put(key, value);
            // Returns this so calls chain, as the download listeners do when they build events.
            return this;
        }

        public Map<String, Object> getAttributes() {
            return attributes;
        }

        @Override
        public String toString() {
            // Prints the name followed by the map, for example Download_Web_Failed{url=...,
            // error=...}.
            return name + attributes;
        }
    }

    public static class Answers {
        private static final Answers INSTANCE = new Answers();

        public static Answers getInstance() {
            return INSTANCE;
        }

        public void logCustom(CustomEvent customEvent) {
            FMLog.getInstance().i("Answers", "logCustom: " + customEvent);
            IAnswerProxy proxy = ClassroomContext.getAnswerProxy();
            if (proxy != null) {
                proxy.logCustom(customEvent);
            }
        }
    }
}
