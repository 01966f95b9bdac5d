/*
 * Deferred step that asks the owning ModuleActivity to switch to celebration mode, using the final
 * score held by an EndActivityRunnable.
 */
package com.ef.core.engage.deprecatedui.screens.activity;

class CelebrationRunnable implements Runnable {
  final EndActivityRunnable endRunnable;

  CelebrationRunnable(EndActivityRunnable runnable) {
    this.endRunnable = runnable;
  }

  public void run() {
    endRunnable.activity.changeToCelebrationModeIfNeeded(endRunnable.score);
  }
}
