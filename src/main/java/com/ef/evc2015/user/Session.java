/*
 * Wraps the classroom library's session singleton so callers reach the source-app, UUID and clear
 * operations through one lazily created instance. Every call first makes sure ClassroomContext has
 * an application context, initialising it from EFApplication if it has none. Only then does it
 * fetch the classroom session it delegates to.
 */
package com.ef.evc2015.user;

import com.ef.evc.classroom.ClassroomContext;
import com.ef.evc2015.EFApplication;

public class Session {

    private static Session instance = null;

    private Session() {
        getClassroomSession();
    }

    private com.ef.evc.classroom.Session getClassroomSession() {
        if (ClassroomContext.getApplicationContext() == null) {
            ClassroomContext.init(EFApplication.getContext());
        }
        return com.ef.evc.classroom.Session.getInstance();
    }

    /**
     * Synchronized, so two threads making the first call at the same time cannot create two
     * wrappers.
     */
    public static synchronized Session getInstance() {
        if (instance == null) {
            instance = new Session();
        }
        return instance;
    }

    public void clear() {
        getClassroomSession().clear();
    }

    public String getSourceApp() {
        return getClassroomSession().getSourceApp();
    }

    public String getUuid() {
        return getClassroomSession().getUuid();
    }

    public void setSourceApp(String sourceApp) {
        getClassroomSession().setSourceApp(sourceApp);
    }
}
