/*
 * Keeps the web container version as Gson JSON under one key of the shared preference file. It is
 * decoded once when the singleton is built and written back on each set, and with nothing stored
 * it starts from a version read from a string resource.
 */
package com.ef.evc.classroom.preference;

import android.text.TextUtils;

import com.ef.evc.classroom.ClassroomContext;
import com.ef.evc.classroom.R;
import com.ef.evc.classroom.main.WebContainerVersion;

public class AppPreference extends BaseAppPreference {
    private static final String KEY_WEB_CONTAINER_VERSION = "webContainerVersion";

    /**
     * Separate from BaseAppPreference.INSTANCE, so the two getInstance methods hand out different
     * objects.
     */
    protected static volatile AppPreference INSTANCE;

    public static AppPreference getInstance() {
        if (INSTANCE == null) {
            synchronized (AppPreference.class) {
                if (INSTANCE == null)
                    INSTANCE = new AppPreference();
            }
        }
        return INSTANCE;
    }

    private WebContainerVersion webContainerVersion;

    public AppPreference() {
        String webContainerVersionJson = get(KEY_WEB_CONTAINER_VERSION, "");


        if (TextUtils.isEmpty(webContainerVersionJson)) {
            webContainerVersion = new WebContainerVersion();
            webContainerVersion.setVersion(ClassroomContext.getApplicationContext().getString(R.string.default_web_container_version));
        } else {
            webContainerVersion = gson.fromJson(webContainerVersionJson, WebContainerVersion.class);
        }

    }

    public WebContainerVersion getWebContainerVersion() {
        return webContainerVersion;
    }

    /**
     * The cached object is the same one getWebContainerVersion returns, so changes made to it are
     * persisted only when it is passed back here.
     */
    public void setWebContainerVersion(WebContainerVersion webContainerVersion) {
        this.webContainerVersion = webContainerVersion;
        set(KEY_WEB_CONTAINER_VERSION, gson.toJson(webContainerVersion));
    }
}
