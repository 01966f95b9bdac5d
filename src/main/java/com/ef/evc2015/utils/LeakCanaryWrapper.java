/*
 * Gates LeakCanary behind a flag: init sets it, install creates the RefWatcher only when the flag
 * is on, and watch forwards to that watcher only when the flag is on.
 */
package com.ef.evc2015.utils;

import android.app.Application;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

/**
 * a wrapper of LeakCanary that only acts when enabled
 */
public class LeakCanaryWrapper {
  private static LeakCanaryWrapper instance;

  private boolean enabled = false;

  RefWatcher refWatcher;

  private LeakCanaryWrapper() {
  }

  public static LeakCanaryWrapper getInstance() {
    if(instance == null) {
      instance = new LeakCanaryWrapper();
    }

    return instance;
  }

  public void init(boolean enable) {
    enabled = enable;
  }

  public void install(Application application) {
    if (enabled) {
      refWatcher = LeakCanary.install(application);
    }
  }

  /**
   * When enabled, install must have run first, because refWatcher stays null until then.
   */
  public void watch(Object o) {
    if (enabled) {
      refWatcher.watch(o);
    }
  }
}
