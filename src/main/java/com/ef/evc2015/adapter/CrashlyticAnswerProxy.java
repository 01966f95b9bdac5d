/*
 * Implements the classroom library's custom-event proxy by copying an event's attributes into a
 * map of strings. A null event or an empty attribute set is ignored.
 */
package com.ef.evc2015.adapter;

import com.ef.evc.classroom.tracking.CrashlyticWrapper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CrashlyticAnswerProxy implements CrashlyticWrapper.IAnswerProxy {
    @Override
    public void logCustom(CrashlyticWrapper.CustomEvent customEvent) {
        if (customEvent == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        if (customEvent.getAttributes() != null && customEvent.getAttributes().size() > 0) {
            Set<String> keys = customEvent.getAttributes().keySet();
            for (String key : keys) {
                // Each attribute value is cast to String, so a value of any other type throws
                // ClassCastException.
                map.put(key, (String) customEvent.getAttributes().get(key));
            }
        }
    }
}
