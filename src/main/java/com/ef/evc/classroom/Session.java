package com.ef.evc.classroom;

import java.util.UUID;

/**
 * The current app session: a random id, renewed by clear(), and the app that opened the classroom.
 */
public class Session {
    private static Session instance;

    private String uuid = UUID.randomUUID().toString();
    private String sourceApp;

    public static synchronized Session getInstance() {
        if (instance == null) {
            instance = new Session();
        }
        return instance;
    }

    public synchronized void clear() {
        uuid = UUID.randomUUID().toString();
        sourceApp = null;
    }

    public synchronized String getUuid() {
        return uuid;
    }

    public synchronized String getSourceApp() {
        return sourceApp;
    }

    public synchronized void setSourceApp(String sourceApp) {
        this.sourceApp = sourceApp;
    }
}
