/*
 * Runs on the UI thread when an activity ends. If shouldFinish is set, it finishes the
 * ModuleActivity. Otherwise it shows the final score and stars in the header, and 500 ms later
 * posts a CelebrationRunnable, which reads this object's score.
 */
package com.ef.core.engage.deprecatedui.screens.activity;

class EndActivityRunnable implements Runnable {

  final ModuleActivity activity;
  final boolean shouldFinish;
  final int score;
  final int stars;

  EndActivityRunnable(ModuleActivity activity, boolean shouldFinish, int score, int stars) {
    this.activity = activity;
    this.shouldFinish = shouldFinish;
    this.score = score;
    this.stars = stars;
  }

  @Override
  public void run() {
    if (shouldFinish) {
      activity.finish();
    } else {
      activity.headerView.setProgress(score);
      activity.headerView.setStars(stars);
      activity.getWindow().getDecorView().postDelayed(new CelebrationRunnable(this), 500);
    }
  }
}
