/*
 * A LiveData for one-shot events. setValue raises a pending flag, and each wrapped observer
 * forwards a value only if it can clear that flag first. So a value reaches at most one observer
 * callback and is not replayed to an observer that subscribes later.
 */
package com.ef.core.engage.utils;

import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData<T> {
  private final AtomicBoolean pending = new AtomicBoolean(false);

  private static final String TAG = "SingleLiveEvent";

  @MainThread
  @Override
  public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
    if (hasActiveObservers()) {
      Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
    }

    // Deliver each value only once, while it is still pending
    super.observe(owner, t -> {
      if (pending.compareAndSet(true, false)) {
        observer.onChanged(t);
      }
    });
  }

  @MainThread
  @Override
  public void setValue(@Nullable T t) {
    pending.set(true);
    super.setValue(t);
  }

  /**
   * Emits a null value.
   */
  @MainThread
  public void call() {
    // Lets callers fire an event that has no payload.
    setValue(null);
  }
}
